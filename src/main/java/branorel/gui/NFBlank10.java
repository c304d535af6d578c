/*
 * The blank cell of NFSimpleForm10/NFSimpleLayout10.
 */
package branorel.gui;

public class NFBlank10 extends NFBlank {
}
