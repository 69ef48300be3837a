package com.zaldelix.ctr;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** The engine's GL view; queued events run on its GL thread. */
public class CtrView extends GLSurfaceView {
	public CtrView(Context context) {
		super(context);
		setRenderer(new CtrRenderer());
	}
}
