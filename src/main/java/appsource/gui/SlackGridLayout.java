/*
 * Arranges a container's children row by row into a grid in which each column is as wide as its
 * widest child and each row as tall as its tallest, with optional gaps between cells. Any extra
 * container space goes to one slack row and one slack column. calcLayoutSize measures the children
 * and leaves the sizes in rowSizes and colSizes; layoutContainer calls it and then reads those
 * arrays, so every size query overwrites them. Whether layout measures minimum or preferred sizes
 * is fixed at construction.
 */
package appsource.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * SlackGridLayout is a simple layout manager that lays out the parent components in a logical grid, where each row
 * and column takes the size of its largest component and an optional slack row and column take up the remaining
 * space.  The specifiable items are the number of rows and columns, the horizontal and vertical spacing between the
 * rows and columns, and the slack row and column.
 *
 * <pre><code class="language-java">setLayout(new SlackGridLayout(2,2,10,10,1,1,false));      // 2x2 array, 10pixel horz, 10pixel vert
 * add(m_top); add(m_left); add(m_right); add(m_bottom);</code></pre>
 *
 * Then adds the top, left, right, and bottom components into their respective positions in the grid, and sets the gaps
 * between them.
 */
public class SlackGridLayout implements LayoutManager
{
 /** Creates a grid layout without gaps */
 public SlackGridLayout(int rows, int cols)
 {
  this(rows, cols, 0, 0, -1, -1, false);
 }

 /** Creates a grid layout with preferred size */
 public SlackGridLayout(int rows, int cols, int hgap, int vgap)
 {
  this(rows, cols, hgap, vgap, -1, -1, false);
 }

 /** Creates a grid layout */
 public SlackGridLayout(int rows, int cols, int hgap, int vgap, int slackRow, int slackCol, boolean minimumSize)
 {
  // Only rows and cols both zero is rejected; a single zero count is later derived from the
  // component count.
  if (rows == 0 && cols == 0)
   throw new IllegalArgumentException("invalid rows,cols");
  this.rows = rows;
  this.cols = cols;
  this.hgap = hgap;
  this.vgap = vgap;
  this.slackCol = slackCol;
  this.slackRow = slackRow;
  useMinimum = minimumSize;
 }

 /** Adds the specified component to the layout */
 public void addLayoutComponent(String name, Component comp)
 {
 }

 /** Removes the specified component from the layout */
 public void removeLayoutComponent(Component comp)
 {
 }

 /** Calculates the preferred size for the container */
 public Dimension preferredLayoutSize(Container parent)
 {
  return calcLayoutSize(parent, false);
 }

 /** Calculates the minimum size for the container */
 public Dimension minimumLayoutSize(Container parent)
 {
  return calcLayoutSize(parent, true);
 }

 protected Dimension calcLayoutSize(Container parent, boolean minimumSize)
 {
  Insets insets = parent.getInsets();
  int n = parent.getComponentCount();
  int r = rows, c = cols, i = 0;
  int totalw = 0, totalh = 0;
  // A positive row count wins and the column count follows from it, rounding up: 5 children in 2
  // rows gives (5 + 2 - 1) / 2 = 3 columns. With rows 0 and 3 columns, 7 children give 3 rows.
  if (r > 0)
   c = (n + r - 1) / r;
  else if (c > 0)
   r = (n + c - 1) / c;
  rowSizes = new int[r];
  colSizes = new int[c];
  for (int row = 0; i < n && row < r; row++)
  {
   for (int col = 0; i < n && col < c; col++, i++)
   {
    Component comp = parent.getComponent(i);
    // Hidden children still use up a cell, since i advances anyway, but they add nothing to a row
    // or column size.
    if (comp.isVisible() == true)
    {
     Dimension cs = (minimumSize == true) ? comp.getMinimumSize() : comp.getPreferredSize();
     if (colSizes[col] < cs.width)
      colSizes[col] = cs.width;
     if (rowSizes[row] < cs.height)
      rowSizes[row] = cs.height;
    }
   }
   totalh += rowSizes[row];
  }
  for (int col = 0; col < c; col++)
   totalw += colSizes[col];
  // Gaps fall only between cells, so c columns add c - 1 horizontal gaps and r rows add r - 1
  // vertical gaps.
  return new Dimension(insets.left + insets.right + totalw + (c - 1) * hgap, insets.top + insets.bottom + totalh + (r - 1) * vgap);
 }

 /** Lays out the container and sets its size */
 public void layoutContainer(Container parent)
 {
  int n = parent.getComponentCount();
  // With no children there is nothing to place, so the size arrays are not rebuilt.
  if (n == 0)
   return;
  Dimension minSize = calcLayoutSize(parent, useMinimum);

  // Give the remaining space to the slack row and column
  int r = rowSizes.length, c = colSizes.length, i = 0, row, col;
  if (slackRow >= 0 && slackRow < r)
   rowSizes[slackRow] = Math.max(rowSizes[slackRow] + parent.getSize().height - minSize.height - 1, rowSizes[slackRow]);
  if (slackCol >= 0 && slackCol < c)
   colSizes[slackCol] = Math.max(colSizes[slackCol] + parent.getSize().width - minSize.width - 1, colSizes[slackCol]);

  // Now do the layout
  Insets insets = parent.getInsets();
  int y = insets.top;
  // Children are placed in add order, left to right and then top to bottom, each filling its whole
  // cell.
  for (row = 0; row < r && i < n; row++)
  {
   int x = insets.left;
   for (col = 0; col < c && i < n; col++, i++)
   {
    Component comp = parent.getComponent(i);
    comp.setBounds(x, y, colSizes[col], rowSizes[row]);
    x += colSizes[col] + hgap;
   }
   y += rowSizes[row] + vgap;
  }
 }

 public String toString()
 {
  String str = getClass().getName() + "[";
  str += "hgap=" + hgap + ",vgap=" + vgap + ",";
  str += "rows=" + rows + ",cols=" + cols + ",";
  str += "slackRow=" + slackRow + ",slackCol=" + slackCol + "]";
  return str;
 }

 /**
  * A slackRow or slackCol of -1, or any index outside the grid, means no slack in that direction.
  */
 int hgap, vgap, rows, cols, slackRow, slackCol;
 int colSizes[], rowSizes[];
 boolean useMinimum;
}
