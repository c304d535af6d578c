package branorel.util;

import java.util.Vector;

/**
 * A form that asks the user for values (fields are NFUserInputField).
 */
public interface NFUserInputForm
{
    public void userInputFormCreate(Vector fields, Vector buttons);

    public void userInputFormAddObserver(NFUserInputObserver observer);

    public void userInputFormSetHeader(String header);

    public void userInputFormSetValues(Vector fields);

    public void userInputFormGetValues(Vector fields);
}
