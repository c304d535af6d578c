/*
 * Runs a background thread that waits for the configured delay and then sends a timestamped
 * TIMER_EXPIRED event to the registered interval listeners, once or repeatedly. setTiming(true)
 * starts a new thread, interrupting any previous one when called from another thread, and
 * setTiming(false) interrupts it. The isTiming flag is shared between callers and the timer thread
 * and controls the wait loop.
 */
package appsource.gui;

import appsource.gui.event.IntervalEvent;
import appsource.gui.event.IntervalListener;

import java.util.Date;

public class IntervalTimer implements Runnable {
  
  protected long delay = 5000;
  protected boolean oneShot = true;
  protected Thread timerThread;

  protected boolean isRunning;
  protected boolean isTiming = true;
  protected IntervalListener timerListener;
  
  public IntervalTimer()   { this(5000,true); }
  /**
   * isTiming stays false until a thread actually enters run.
   */
  public IntervalTimer(long delay,boolean oneshot) {
    oneShot    = oneshot;
    this.delay = delay;
    isTiming   = false;
  }
  
  /**
   * Called from inside a listener callback, so on the timer thread, true just sets the flag and
   * keeps the current loop going, and false ends the loop after the callback returns.
   */
  public void setTiming(boolean timing) {
    if(timing) {
      if(!isTiming) {
        if(timerThread == null) {
          timerThread = new Thread(this);
          timerThread.start();
        } else if(Thread.currentThread() != timerThread) {
          timerThread.interrupt();
          timerThread = new Thread(this);
          timerThread.start();
        } else {
          isTiming = true;
        }
      
      }
    } else {
      if(timerThread != null && Thread.currentThread() != timerThread)
        timerThread.interrupt();
      timerThread = null;
      isTiming = false;
    }
  }
  
  public boolean isTiming() { return isTiming; }

  public void setDelay(int msecDelay){
    // Values below 1 are raised to 1, because wait(0) would wait until notified rather than time
    // out.
    if(delay != msecDelay)
      delay = Math.max(1,msecDelay);
  }
  public long getDelay() { 
    return delay; 
  }
  public void setOneShot(boolean running) {
    oneShot = running;
  }
  public boolean isOneShot() { return oneShot; }
  
  // Listeners notified each time the interval expires.
  public void addIntervalListener(IntervalListener l)    { timerListener = GUIEventMulticaster.add(timerListener,l); }
  public void removeIntervalListener(IntervalListener l) { timerListener = GUIEventMulticaster.remove(timerListener,l); }
  
  public synchronized void run() {
    // With no listeners when the thread starts, it exits at once and isTiming stays false.
    if(timerListener == null) return;
    isTiming = true;
    while(isTiming) {
      synchronized(this) {
        try {
          // wait releases the monitor during the delay; an interrupt ends the thread without
          // notifying listeners.
          wait(delay);
        } catch(InterruptedException e) { return; }
          // Cleared before notifying, so a one-shot listener can re-arm the timer by calling
          // setTiming(true) from the callback.
          if(oneShot) isTiming = false;
          IntervalListener l = timerListener;
          if(l != null) l.timerExpired(new IntervalEvent(this,IntervalEvent.TIMER_EXPIRED,new Date()));
      }
    }
    isTiming = false;
  }
  
}
