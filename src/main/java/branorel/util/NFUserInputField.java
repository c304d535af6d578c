package branorel.util;

/**
 * One field of a user input form.
 */
public class NFUserInputField
{
    public String id;
    public String label;
    public String value;
    public int width;
    public String mode;
}
