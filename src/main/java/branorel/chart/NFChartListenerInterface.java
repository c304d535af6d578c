/*
 * Callback that receives each notification line read from the socket.
 */
package branorel.chart;

public interface NFChartListenerInterface
{
    public void update(String s);
}
