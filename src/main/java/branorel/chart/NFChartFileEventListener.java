package branorel.chart;

import java.util.EventListener;

/**
  This interface is used to notify elements that a chart file
  has been updated and a data refresh may be necessary.

  @see NFChartFile
**/
public interface NFChartFileEventListener extends EventListener
{
	/**
	This method is called in the listener whenever
	an update notification for a chart file is received.
	**/
	public void chartUpdated(String s);
}
