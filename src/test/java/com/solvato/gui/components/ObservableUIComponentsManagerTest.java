/*
 * Exercises the ObservableUIComponentsManager returned by getInstance: registering components,
 * finding them by id, passing listeners on according to the kind of component, and removing
 * components. The button is a real JButton subclass. The slider and checkbox are reflection
 * proxies that answer only what the manager is expected to ask. Each test registers its components
 * under ids of its own: play, volume, mute and stop.
 */
package com.solvato.gui.components;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import org.junit.Test;

public class ObservableUIComponentsManagerTest {

	/** A caller's button that keeps its listeners and reports them its state. */
	static class PlayButton extends JButton implements ObservableButton {
		final List<ObservableButtonListener> listeners = new ArrayList<>();
		final String id;
		ObservableButtonStates state = ObservableButtonStates.STATE_OFF;

		PlayButton(String id) {
			this.id = id;
			addActionListener(e -> {
				state = ObservableButtonStates.STATE_ON;
				notifyObservableButtonListeners();
			});
		}

		public void addObservableButtonListener(ObservableButtonListener l) { listeners.add(l); }
		public boolean removeObservableButtonListener(ObservableButtonListener l) { return listeners.remove(l); }
		/**
		 * Every registered listener is told, in order of registration, about this button and its
		 * current state.
		 */
		public void notifyObservableButtonListeners() { listeners.forEach(l -> l.buttonModeChanged(this, state)); }
		public ObservableButtonStates getObservableButtonState() { return state; }
		public String getObservableUIComponentType() { return "button"; }
		public String getObservableUIComponentID() { return id; }
		public String getComponentState() { return state.getId(); }
		public int getPlayerID() { return 1; }
		public void simulateButtonDown() { doClick(); }
		/**
		 * Releasing does nothing, so the state stays STATE_ON after one click.
		 */
		public void simulateButtonUp() { }
	}

	/** Register a button, find it by id, listen to it and list it among the buttons. */
	@Test
	public void registersFindsAndListensToButtonById() {
		ObservableUIComponentsManager m = ObservableUIComponentsManager.getInstance();
		PlayButton play = new PlayButton("play");
		m.addObservableUIComponent(play);

		assertSame(play, m.getObservableUIComponent("play"));
		List<ObservableButtonStates> heard = new ArrayList<>();
		// The manager is expected to hand the listener to the button registered as "play" and
		// report true.
		assertTrue(m.addObservableButtonListener("play", new ObservableAdapter() {
			@Override
			public void buttonModeChanged(ObservableButton b, ObservableButtonStates s) {
				heard.add(s);
			}
		}));
		play.simulateButtonDown();
		// One click yields exactly one STATE_ON notification.
		assertEquals(List.of(ObservableButtonStates.STATE_ON), heard);
		assertTrue(m.getObservableButtons().contains(play));
		assertTrue(ObservableUIComponentsManager.isCreated());
	}

	/** Listeners go to sliders too; unknown ids and checkboxes take none. */
	@Test
	public void listenerIsRefusedForUnknownIdsAndCheckboxes() {
		ObservableUIComponentsManager m = ObservableUIComponentsManager.getInstance();
		List<ObservableSliderListener> sliderListeners = new ArrayList<>();
		// The slider proxy answers only its id "volume" and addObservableSliderListener, which
		// records the listener; every other method returns null.
		ObservableSlider slider = (ObservableSlider) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ObservableSlider.class }, (p, method, args) -> {
					switch (method.getName()) {
					case "getObservableUIComponentID": return "volume";
					// The cast succeeds at 361, which shows that ObservableAdapter is also an
					// ObservableSliderListener.
					case "addObservableSliderListener": return sliderListeners.add((ObservableSliderListener) args[0]);
					default: return null;
					}
				});
		ObservableCheckbox box = (ObservableCheckbox) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ObservableCheckbox.class }, (p, method, args) -> "mute");
		m.addObservableUIComponent(slider);
		m.addObservableUIComponent(box);

		ObservableAdapter listener = new ObservableAdapter();
		assertTrue(m.addObservableButtonListener("volume", listener));
		assertEquals(List.of(listener), sliderListeners);
		// A checkbox takes no listener, and neither does an id that was never registered; both
		// calls return false.
		assertFalse(m.addObservableButtonListener("mute", listener));
		assertFalse(m.addObservableButtonListener("nobody", listener));
		// Casting to Object makes this a reference comparison with the proxy, so the slider must
		// not be listed among the buttons.
		assertTrue(m.getObservableButtons().stream().noneMatch(b -> b == (Object) slider));
	}

	/** Removing a registered button says true once, and false when it is no longer there. */
	@Test
	public void removingTwiceReturnsFalseTheSecondTime() {
		ObservableUIComponentsManager m = ObservableUIComponentsManager.getInstance();
		PlayButton stop = new PlayButton("stop");
		m.addObservableUIComponent(stop);
		// The first removal finds the button and returns true; the second finds nothing.
		assertTrue(m.removeObservableUIComponent(stop));
		assertFalse(m.removeObservableUIComponent(stop));
	}
}
