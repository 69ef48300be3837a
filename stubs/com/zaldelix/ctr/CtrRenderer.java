// Stand-in for the native game engine, which is not part of this project: a renderer that draws
// nothing, and the receiver of what the Java side reports to the engine, kept in order.
package com.zaldelix.ctr;

import android.opengl.GLSurfaceView;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CtrRenderer implements GLSurfaceView.Renderer {
	/** Each report, as "name(argument) on thread". */
	public static final List<String> REPORTS = new CopyOnWriteArrayList<String>();

	private static void report(String event) {
		String entry = event + " on " + Thread.currentThread().getName();
		Log.i("CtrEngine", entry);
		REPORTS.add(entry);
	}

	public static void purchased(String item) {
		report("purchased(" + item + ")");
	}

	public static void transactionsRestored() {
		report("transactionsRestored()");
	}

	public static void onActiveCodeResult(boolean ok) {
		report("onActiveCodeResult(" + ok + ")");
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
	}
}
