package com.actions;

import com.fenlalio.activity.GeneralActivity;

/**
 * Base for elements that do something when tapped; act() just delegates to the subclass behaviour.
 */
public abstract class Action extends NoActingAction {


    /* Used to know what the action will do before it's started. */
    protected String startingInfo;


    public Action(GeneralActivity activity){

        super(activity);

    }


    public void act(){

        actingBehaviour();

    }


    protected abstract void actingBehaviour();


}
