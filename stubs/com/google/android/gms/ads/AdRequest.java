package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad SDK, which is not served here: a request that carries nothing.
 */
public class AdRequest
{
	public static class Builder
	{
		public AdRequest build()
		{
			// Google's builder also takes keywords and extras.
			return new AdRequest();
		}
	}
}
