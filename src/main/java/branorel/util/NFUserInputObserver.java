package branorel.util;

/**
 * Told which button of a user input form was pressed.
 */
public interface NFUserInputObserver
{
    public void buttonPressed(NFUserInputForm source, String buttonId);
}
