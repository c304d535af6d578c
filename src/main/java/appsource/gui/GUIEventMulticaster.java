package appsource.gui;

import appsource.gui.event.ContextMenuEvent;
import appsource.gui.event.ContextMenuListener;
import appsource.gui.event.HelpEvent;
import appsource.gui.event.HelpListener;
import appsource.gui.event.HintEvent;
import appsource.gui.event.HintListener;
import appsource.gui.event.IntervalEvent;
import appsource.gui.event.IntervalListener;
import appsource.gui.event.ProgressEvent;
import appsource.gui.event.ProgressListener;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.EventListener;

/**
 * A class which handles multicasting of supported GUI events to multiple
 * listeners.
 */
public class GUIEventMulticaster implements
HintListener, ProgressListener, HelpListener, ContextMenuListener, IntervalListener {
	/** The first listener */
	protected final EventListener  first;

	/** The second listener */
	protected final EventListener  second;

	/** 
	 * Creates an event multicaster which will issue events to both
	 * <code>a</code> and <code>b</code>
	 * @param a  The first listener to issue events to
	 * @param b  The second listener to issue events to
	 */
	protected GUIEventMulticaster (EventListener a, EventListener b) {
		this.first = a;
		this.second = b;
	}

	/***************************** HintListener ***************************/

	/**
	 * All the listeners in the chain are called with hintChanged
	 * @param h  An event object with details about the hint
	 */
	public void hintChanged (HintEvent h) {
		 ((HintListener) first).hintChanged (h);
		 ((HintListener) second).hintChanged (h);
	}

	/**
	 * Adds a new HintListener to the specified listeners.  Neither
	 * can be <code>null</code>, or the add is simple a no-op.
	 *
	 * @param a  One HintListener
	 * @param b  Another HintListener
	 * @return A combination of <code>a</code> and <code>b</code>, or
	 * whichever of the two is non-<code>null</code>.  If this method
	 * needs to make a choice between the two, it reserves the right to
	 * make any choice it wishes.  Chaining may happen in a completely
	 * unpredictable way.
	 */
	public static HintListener add (HintListener a, HintListener b) {
		return (HintListener) addInternal (a, b);
	}

	/**
	 * Removes a listener.  If <code>b</code> equals any of the listeners
	 * in the chain represented by <code>a</code>, then just that listener
	 * will be removed, if possible.  If it is necessary to replace the
	 * event multicaster object the one specified as <code>a</code> with
	 * a new object, the original object will not be modified.  Nor will
	 * the original object be modified in any other way by this method
	 * (aside from, potentially, removing the listener from the chain).
	 *
	 * @param a  The HintListener to remove a listener from.  If this
	 * parameter equals <code>b</code> at the beginning of the method
	 * (regardless of whether or not it's an EventMulticaster), then
	 * <code>null</code> is returned.
	 */
	public static HintListener remove (HintListener a, HintListener b) {
		return (HintListener) removeInternal (a, b);
	}

	/***************************** ProgressListener ***************************/
	
	/**
	 * All the listeners in the chain are called with progressChanged
	 * @param e  An event object with details about the progress
	 */
	public void progressChanged (ProgressEvent e) {
		 ((ProgressListener) first).progressChanged (e);
		 ((ProgressListener) second).progressChanged (e);
	}

	/**
	 * Adds a new ProgressListener to the specified listeners.  Neither
	 * can be <code>null</code>, or the add is simple a no-op.
	 *
	 * @param a  One ProgressListener
	 * @param b  Another ProgressListener
	 * @return A combination of <code>a</code> and <code>b</code>, or
	 * whichever of the two is non-<code>null</code>.  If this method
	 * needs to make a choice between the two, it reserves the right to
	 * make any choice it wishes.  Chaining may happen in a completely
	 * unpredictable way.
	 */
	public static ProgressListener add (ProgressListener a, ProgressListener b) {
		return (ProgressListener) addInternal (a, b);
	}

	/**
	 * Removes a listener.  If <code>b</code> equals any of the listeners
	 * in the chain represented by <code>a</code>, then just that listener
	 * will be removed, if possible.  If it is necessary to replace the
	 * event multicaster object the one specified as <code>a</code> with
	 * a new object, the original object will not be modified.  Nor will
	 * the original object be modified in any other way by this method
	 * (aside from, potentially, removing the listener from the chain).
	 *
	 * @param a  The ProgressListener to remove a listener from.  If this
	 * parameter equals <code>b</code> at the beginning of the method
	 * (regardless of whether or not it's an EventMulticaster), then
	 * <code>null</code> is returned.
	 */
	public static ProgressListener remove (ProgressListener a, ProgressListener b) {
		return (ProgressListener) removeInternal (a, b);
	}

	/***************************** HelpListener ***************************/
	
	/**
	 * All the listeners in the chain are called with helpRequested
	 * @param h  An event object with details about the help request
	 */
	public void helpRequested (HelpEvent h) {
		 ((HelpListener) first).helpRequested (h);
		 ((HelpListener) second).helpRequested (h);
	}

	/**
	 * Adds a new HelpListener to the specified listeners.  Neither
	 * can be <code>null</code>, or the add is simple a no-op.
	 *
	 * @param a  One HelpListener
	 * @param b  Another HelpListener
	 * @return A combination of <code>a</code> and <code>b</code>, or
	 * whichever of the two is non-<code>null</code>.  If this method
	 * needs to make a choice between the two, it reserves the right to
	 * make any choice it wishes.  Chaining may happen in a completely
	 * unpredictable way.
	 */
	public static HelpListener add (HelpListener a, HelpListener b) {
		return (HelpListener) addInternal (a, b);
	}

	/**
	 * Removes a listener.  If <code>b</code> equals any of the listeners
	 * in the chain represented by <code>a</code>, then just that listener
	 * will be removed, if possible.  If it is necessary to replace the
	 * event multicaster object the one specified as <code>a</code> with
	 * a new object, the original object will not be modified.  Nor will
	 * the original object be modified in any other way by this method
	 * (aside from, potentially, removing the listener from the chain).
	 *
	 * @param a  The HelpListener to remove a listener from.  If this
	 * parameter equals <code>b</code> at the beginning of the method
	 * (regardless of whether or not it's an EventMulticaster), then
	 * <code>null</code> is returned.
	 */
	public static HelpListener remove (HelpListener a, HelpListener b) {
		return (HelpListener) removeInternal (a, b);
	}

	/***************************** ContextMenuListener ***************************/

	/**
	 * All the listeners in the chain are called with menuBeforeShow
	 * @param c  An event object with details about the menu
	 */
	public void menuBeforeShow (ContextMenuEvent c) {
		 ((ContextMenuListener) first).menuBeforeShow (c);
		 ((ContextMenuListener) second).menuBeforeShow (c);
	}

	/**
	 * All the listeners in the chain are called with menuAfterShow
	 * @param c  An event object with details about the menu
	 */
	public void menuAfterShow (ContextMenuEvent c) {
		 ((ContextMenuListener) first).menuAfterShow (c);
		 ((ContextMenuListener) second).menuAfterShow (c);
	}

	/**
	 * All the listeners in the chain are called with menuItemSelected
	 * @param c  An event object with details about the menu and
	 * selected item
	 */
	public void menuItemSelected (ContextMenuEvent c) {
		 ((ContextMenuListener) first).menuItemSelected (c);
		 ((ContextMenuListener) second).menuItemSelected (c);
	}

	/**
	 * Adds a new ContextMenuListener to the specified listeners.  Neither
	 * can be <code>null</code>, or the add is simple a no-op.
	 *
	 * @param a  One ContextMenuListener
	 * @param b  Another ContextMenuListener
	 * @return A combination of <code>a</code> and <code>b</code>, or
	 * whichever of the two is non-<code>null</code>.  If this method
	 * needs to make a choice between the two, it reserves the right to
	 * make any choice it wishes.  Chaining may happen in a completely
	 * unpredictable way.
	 */
	public static ContextMenuListener add (ContextMenuListener a, ContextMenuListener b) {
		return (ContextMenuListener) addInternal (a, b);
	}

	/**
	 * Removes a listener.  If <code>b</code> equals any of the listeners
	 * in the chain represented by <code>a</code>, then just that listener
	 * will be removed, if possible.  If it is necessary to replace the
	 * event multicaster object the one specified as <code>a</code> with
	 * a new object, the original object will not be modified.  Nor will
	 * the original object be modified in any other way by this method
	 * (aside from, potentially, removing the listener from the chain).
	 *
	 * @param a  The ContextMenuListener to remove a listener from.  If this
	 * parameter equals <code>b</code> at the beginning of the method
	 * (regardless of whether or not it's an EventMulticaster), then
	 * <code>null</code> is returned.
	 */
	public static ContextMenuListener remove (ContextMenuListener a, ContextMenuListener b) {
		return (ContextMenuListener) removeInternal (a, b);
	}

	/***************************** IntervalListener ***************************/

	/**
	 * All the listeners in the chain are called with timerExpired
	 * @param i  An event object with details about the active interval
	 */
	public void timerExpired (IntervalEvent i) {
		 ((IntervalListener) first).timerExpired (i);
		 ((IntervalListener) second).timerExpired (i);
	}

	/**
	 * Adds a new IntervalListener to the specified listeners.  Neither
	 * can be <code>null</code>, or the add is simple a no-op.
	 *
	 * @param a  One IntervalListener
	 * @param b  Another IntervalListener
	 * @return A combination of <code>a</code> and <code>b</code>, or
	 * whichever of the two is non-<code>null</code>.  If this method
	 * needs to make a choice between the two, it reserves the right to
	 * make any choice it wishes.  Chaining may happen in a completely
	 * unpredictable way.
	 */
	public static IntervalListener add (IntervalListener a, IntervalListener b) {
		return (IntervalListener) addInternal (a, b);
	}

	/**
	 * Removes a listener.  If <code>b</code> equals any of the listeners
	 * in the chain represented by <code>a</code>, then just that listener
	 * will be removed, if possible.  If it is necessary to replace the
	 * event multicaster object the one specified as <code>a</code> with
	 * a new object, the original object will not be modified.  Nor will
	 * the original object be modified in any other way by this method
	 * (aside from, potentially, removing the listener from the chain).
	 *
	 * @param a  The IntervalListener to remove a listener from.  If this
	 * parameter equals <code>b</code> at the beginning of the method
	 * (regardless of whether or not it's an EventMulticaster), then
	 * <code>null</code> is returned.
	 */
	public static IntervalListener remove (IntervalListener a, IntervalListener b) {
		return (IntervalListener) removeInternal (a, b);
	}

	protected EventListener remove (EventListener oldl) {
		if (oldl == first) {
			return second;
		}
		if (oldl == second) {
			return first;
		}
		EventListener a2 = removeInternal (first, oldl);
		EventListener b2 = removeInternal (second, oldl);
		if (a2 == first && b2 == second) {
			return this;  // it's not here
		}
		return addInternal(a2, b2);
	}

	protected static EventListener addInternal (EventListener a, EventListener b) {
		if (a == null) {
			return b;
		}
		if (b == null) {
			return a;
		}
		return new GUIEventMulticaster (a, b);
	}

	protected static EventListener removeInternal (EventListener a, EventListener b) {
		if (a == b || a == null) {
			return null;
		}
		else if (a instanceof GUIEventMulticaster) {
			return((GUIEventMulticaster) a).remove (b);
		}
		else {
			return a;  // it's not here
		}
	}

	/*
	 *  The rest is used for persistence
	 */
	protected void saveInternal (ObjectOutputStream s,
			String suggestedKey) throws IOException {
		if (first instanceof GUIEventMulticaster) {
			((GUIEventMulticaster) first).saveInternal (s, suggestedKey);
		}
		else if (first instanceof Serializable) {
			s.writeObject (suggestedKey);
			s.writeObject (first);
		}
		if (second instanceof GUIEventMulticaster) {
			((GUIEventMulticaster) second).saveInternal (s, suggestedKey);
		}
		else if (second instanceof Serializable) {
			s.writeObject (suggestedKey);
			s.writeObject (second);
		}
	}

	protected static void save (ObjectOutputStream s, String suggestedKey,
			EventListener l) throws IOException {
		if (l == null) {
			return;
		}
		else if (l instanceof GUIEventMulticaster) {
			((GUIEventMulticaster) l).saveInternal (s, suggestedKey);
		}
		else if (l instanceof Serializable) {
			s.writeObject (suggestedKey);
			s.writeObject (l);
		}
	}

}
