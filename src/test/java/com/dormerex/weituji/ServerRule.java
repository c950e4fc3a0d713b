package com.dormerex.weituji;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import android.os.Looper;

import com.dormerex.mallserver.MallServer;

/** Starts the mall server's stand-in for each test and points the app at it (the JVM proxy). */
public class ServerRule extends ExternalResource {

	public MallServer server;

	@Override
	protected void before() {
		server = MallServer.start();
		server.useAsProxy();
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** Replies come on a background thread, then on the main looper: idle it until done holds. */
	public static void await(BooleanSupplier done) {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!done.getAsBoolean()) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}
