/*
 * Holds a YouTube video id string given at construction and returns it unchanged through getId.
 */
package com.ralrino.android.youtube;

public class YouTubeId
{

	// ============================================================
	// Fields
	// ============================================================

	protected String mId;

	// ============================================================
	// Constructors
	// ============================================================

	public YouTubeId(final String pId)
	{
		// The string is stored as given, with no check, so a null or empty id is kept and returned
		// as is.
		mId = pId;
	}

	// ============================================================
	// Getter
	// ============================================================

	public String getId()
	{
		return mId;
	}

}
