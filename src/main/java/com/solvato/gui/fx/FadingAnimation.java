/*
 * Animates a JXPanel's alpha with a Timing Framework Animator whose fraction goes straight into
 * setAlpha. fadeOut runs backward from the panel's current alpha to 0, then optionally hides the
 * panel and runs the post tasks in order. fadeIn runs forward from 0, scaling the fraction by
 * endAlpha. The shorter overloads default to 700 ms and to not hiding the panel.
 */
package com.solvato.gui.fx;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;
import org.jdesktop.swingx.JXPanel;

public class FadingAnimation {

	public static void fadeOut(final JXPanel panel){
		fadeOut(panel, 700);
	}

	public static void fadeOut(final JXPanel panel, int duration){
		fadeOut(panel, duration, false);
	}

	public static void fadeOut(final JXPanel panel, int duration, final boolean hideWhenFinished, final Runnable...postTasks){
		Animator a = new Animator(duration);
		// HOLD keeps the final alpha after the animation ends instead of resetting it.
		a.setEndBehavior(Animator.EndBehavior.HOLD);
		
		a.addTarget(new TimingTarget() {
			
			@Override
			public void timingEvent(float v) {
				panel.setAlpha(v);	
			}
			
			@Override
			public void repeat() {
			
			}

			@Override
			public void begin() {
				
			}

			@Override
			public void end() {
				if(hideWhenFinished)
					panel.setVisible(false);
				
				if(postTasks!=null){
					for(Runnable t : postTasks){
						t.run();
					}
				}
			}
		});
		a.setStartDirection(Animator.Direction.BACKWARD);
		// The fade starts at the current alpha, so a panel at 0.6 fades from 0.6 down to 0 rather
		// than from 1.
		a.setStartFraction(panel.getAlpha());
		a.start();
	}
	public static void fadeIn(final JXPanel panel){
		fadeIn(panel, 700);
	}
	public static void fadeIn(final JXPanel panel, int duration){
		fadeIn(panel, duration, 1);
	}
	/**
	 * @param endAlpha  - use this, if not 1
	 */
	public static void fadeIn(final JXPanel panel, int duration, final float endAlpha){
		Animator a = new Animator(duration);
		a.setEndBehavior(Animator.EndBehavior.HOLD);
		a.addTarget(new TimingTarget() {
					
					@Override
					public void timingEvent(float v) {
						// With endAlpha 0.5, a fraction of 0.4 gives alpha 0.2, and the fade ends
						// at 0.5.
						panel.setAlpha(v*endAlpha);	
					}
					
					@Override
					public void repeat() {
						
					}
		
					@Override
					public void begin() {
						
					}
		
					@Override
					public void end() {
						
					}
				});
		a.setStartDirection(Animator.Direction.FORWARD);
		a.setStartFraction(0f);

		a.start();
	}
}
