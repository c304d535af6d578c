package branorel.util;

import java.util.Vector;

/**
 * Receives what a data bean loads: data rows, parameter lines, failures
 * and user input.
 */
public interface NFDataBeanObserver
{
    public void dataBeanFailure(NFDataBean bean, String msg);

    public void dataBeanLoadData(NFDataBean bean, Object context, String param, Vector rows);

    public void dataBeanLoadParams(NFDataBean bean, Object context, String param);

    public void dataBeanUserInput(NFDataBean bean, Object userObject, String command) throws Exception;
}
