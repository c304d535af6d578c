package branorel.chart;

import java.util.EventListener;

/**
  This interface is used to notify elements that a chart
  update notification has been received by an NFChartListener.

  @see NFChartListener
**/
public interface NFChartListenerEventListener extends EventListener
{
	/**
	This method is called in the listener whenever
	a server initiated notification is received.
	**/
	public void chartUpdated(String s);
}
