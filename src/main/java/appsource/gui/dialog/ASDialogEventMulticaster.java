package appsource.gui.dialog;

import appsource.gui.event.ProgressEvent;
import appsource.gui.event.ProgressListener;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.EventListener;

public class ASDialogEventMulticaster implements ADialogListener {

	protected final EventListener a;
	protected final EventListener b;

	protected ASDialogEventMulticaster( EventListener a, EventListener b ) {
		this.a = a;
		this.b = b;
	}
	
	public void actionPerformed( ADialogEvent ev ) {
		((ADialogListener)a).actionPerformed(ev);
		((ADialogListener)b).actionPerformed(ev);
	}
	
	public void okPress( ADialogEvent ev ) {
		((ADialogListener)a).okPress(ev);
		((ADialogListener)b).okPress(ev);
	}
	
	public void cancelPress( ADialogEvent ev ) {
		((ADialogListener)a).cancelPress(ev);
		((ADialogListener)b).cancelPress(ev);
	}
	
	public void applyPress( ADialogEvent ev ) {
		((ADialogListener)a).applyPress(ev);
		((ADialogListener)b).applyPress(ev);
	}
	
	/**
	 * Returns resulting multicast listener from adding listener-a with listener-b
	 * 
	 * @param a event listener a
	 * @param b event listener b
	 * @return resulting multicast listener
	 */
	public static ADialogListener add( ADialogListener a, ADialogListener b ){
		return (ADialogListener)addInternal(a,b);
	}

	/**
	 * Returns resulting multicast listener that results from removing listener-b
	 * from listener-a
	 * 
	 * @param a event listener a
	 * @param b event listener b
	 * @return resulting multicast listener
	 */
	public static ADialogListener remove( ADialogListener a, ADialogListener b ) {
		return (ADialogListener)removeInternal(a,b);
	}

	public void progressChanged( ProgressEvent ev ) {
		((ProgressListener)a).progressChanged(ev);
		((ProgressListener)b).progressChanged(ev);
	}
	
	/**
	 * Returns resulting multicast listener from adding listener-a with listener-b
	 * 
	 * @param a event listener a
	 * @param b event listener b
	 * @return resulting multicast listener
	 */
	public static ProgressListener add( ProgressListener a, ProgressListener b ){
		return (ProgressListener)addInternal(a,b);
	}

	/**
	 * Returns resulting multicast listener that results from removing listener-b
	 * from listener-a
	 * 
	 * @param a event listener a
	 * @param b event listener b
	 * @return resulting multicast listener
	 */
	public static ProgressListener remove( ProgressListener a, ProgressListener b ) {
		return (ProgressListener)removeInternal(a,b);
	}

	protected EventListener remove( EventListener old ) {
		if( old == a ) return b;
		if( old == b ) return a;
		EventListener a2 = removeInternal(a, old);
		EventListener b2 = removeInternal(b, old);
		if( a2 == a && b2 == b ) {
			return this;	// Nothing Found
		}
		return addInternal(a2, b2);
	}
	

	protected static EventListener addInternal( EventListener a, EventListener b ) {
		if (a == null)  return b;
		if (b == null)  return a;
		return new ASDialogEventMulticaster(a, b);		
	}

	protected static EventListener removeInternal( EventListener l, EventListener oldL ) {
		if (l == oldL || l == null) {
			return null;
	    } else if (l instanceof ASDialogEventMulticaster) {
			return ((ASDialogEventMulticaster)l).remove(oldL);
		} else {
			return l;		// it's not here
		}
	}

	protected void saveInternal( ObjectOutputStream s, String k ) throws IOException {
		if (a instanceof ASDialogEventMulticaster) {
			((ASDialogEventMulticaster)a).saveInternal(s, k);
		} else if (a instanceof Serializable) {
			s.writeObject(k);
			s.writeObject(a);
		}
		if (b instanceof ASDialogEventMulticaster) {
			((ASDialogEventMulticaster)b).saveInternal(s, k);
		} else if (b instanceof Serializable) {
			s.writeObject(k);
			s.writeObject(b);
		}
    }

	protected static void save( ObjectOutputStream s, String k, EventListener l) throws IOException {
		if (l == null) {
			return;
	    } else if (l instanceof ASDialogEventMulticaster) {
			((ASDialogEventMulticaster)l).saveInternal(s, k);
		} else if (l instanceof Serializable) {
			s.writeObject(k);
			s.writeObject(l);
		}
	}

	
}
