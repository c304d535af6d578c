package branorel.util;

/**
 * A form that asks the user for values.
 */
public interface NFUserInputForm
{
}
