package branorel.util;

/**
 * A message window (NFMessage for old, NFMessage11 for newer AWT).
 */
public interface NFMessageIntf
{
}
