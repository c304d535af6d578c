/*
 * Callback through which the login window reports which button was pressed.
 */
package branorel.databean;

public interface NFJdbcObserver
{
    public void jdbcUserInput(String cmd, Object userObj);
}
