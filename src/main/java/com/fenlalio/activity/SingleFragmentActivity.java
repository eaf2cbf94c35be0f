/*
 * Hosts one fragment that a subclass must assign to the fragment field before calling
 * initializeFragment, which places it in a container and hides it at once. showFragment then
 * slides it in or out and records the result in fragmentIsShown.
 */
package com.fenlalio.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;

import com.shiftlauncher.R;

public abstract class SingleFragmentActivity extends GeneralActivity
{
	protected	Fragment		fragment		= null;
	protected 	boolean			fragmentIsShown	= false;


	/**
	 * Requires fragment to be non-null. The replace and the hide are committed as two separate
	 * transactions, in that order.
	 */
	public void	initializeFragment(int fragmentBaseId, String fragmentName)
	{
		// initialize fragment
		getFragmentManager().beginTransaction().replace(fragmentBaseId, fragment, fragmentName).commit();
		// hide fragment immediately
		getFragmentManager().beginTransaction().hide(fragment).commit();
	}

	public void	showFragment(boolean show)
	{
		int animationIn		= R.anim.fragment_slide_in;
		int animationOut	= R.anim.fragment_slide_out;

		FragmentTransaction ft = getFragmentManager().beginTransaction();

		if (show)
		{
			ft.setCustomAnimations(animationIn, animationOut).show(fragment).commit();
			fragmentIsShown = true;
		}
		else
		{
			ft.setCustomAnimations(animationIn, animationOut).hide(fragment).commit();
			fragmentIsShown = false;
		}
	}
}
