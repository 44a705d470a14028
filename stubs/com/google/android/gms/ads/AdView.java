package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Google's ad SDK, which is not served here: a plain view that keeps the request it
 * was asked to load and shows no ad.
 */
public class AdView extends View
{
	private AdRequest request;

	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void loadAd(AdRequest request)
	{
		// Only stores it, where Google's AdView fetches an ad.
		this.request = request;
	}

	public AdRequest getRequest()
	{
		return request;
	}
}
