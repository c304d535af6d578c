package branorel.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.List;
import java.awt.TextArea;
import java.awt.TextField;

// Simple form layout. Components are added in label/item pairs and
// laid out in a grid of groupCount label/item columns, either row by
// row or column by column.
class NFSimpleLayout10 implements LayoutManager {
	public final static int LEFT = 0,
	                        CENTER = 1,
	                        RIGHT = 2;
	public final static int ROWS = 1,
							COLS = 2;

	public int fixedLabelWidth;	// when positive, the width used for every Label
	private int alignment,		// generally Left, center...
				groupCount=1,	// how many columns to lay components into
				gap,			// the space in between them
				orientation=ROWS;
	private boolean positionFixed=false;
	private int position=-1; 	// fixed horizontal position for field entries

	NFSimpleLayout10(
			int orientation,
			int gap, int x, int alignment) {
		this.orientation = orientation;
		this.gap = gap;
		this.alignment = alignment;
		if (x > 0)
			this.groupCount = x;
	}
	public void addLayoutComponent(String name, Component comp) {
	}
	public void removeLayoutComponent(Component comp) {
	}
	public Dimension minimumLayoutSize(Container target) {
		return preferredLayoutSize(target);
	}
	public Dimension preferredLayoutSize(Container target) {
		int[] lw = new int[groupCount];
		int[] rw = new int[groupCount];
		Dimension dim=new Dimension(0, 0);
		layoutContainer(target);
		dim.height = measureComponents(target.getComponents(), lw, rw);
		for (int i=0; i<groupCount; ++i) {
			dim.width += lw[i] + gap + rw[i];
			if (i>0)
				dim.width += gap;
		}
		return dim;
	}
	// return the maximum width of all labels in the container
	public int getMaxLabelWidth(Container target) {
		int[] lw = new int[groupCount];
		int[] rw = new int[groupCount];
		int flw=fixedLabelWidth;

		fixedLabelWidth = 0;
		measureComponents(target.getComponents(), lw, rw);
		fixedLabelWidth = flw;
		int max=0;
		for (int i=0; i<groupCount; ++i) {
			if (lw[i] > max)
				max = lw[i];
		}
		return max;
	}
	public void layoutContainer(Container target) {
		Dimension ldim, rdim;
		Dimension size = target.size();
		int[] lw = new int[groupCount];
		int[] rw = new int[groupCount];
		int wt=0, gw=0, h=0;
		int x, x0, y=0;
		int li;

		Component com[] = target.getComponents(); 
		Component lc, rc;
		int rows, li2;
		// since each have a label and items should be in pairs
		rows = (com.length/2+groupCount-1)/groupCount;

		for (int i = 0 ; i < groupCount ; ++i) {
			lw[i] = rw[i] = 0;
		}
		wt = measureComponents(com, lw, rw);
		x = 0;
		// total width of all label and item columns with their gaps
		for (int i=0; i<groupCount; ++i) {
			x += lw[i] + gap + rw[i];
			if (i>0)
				x+=gap;
		}
		y = gap;
		// align that width within the container
		switch (alignment) {
		case CENTER:
			x = (size.width-x)/2;
			break;
		case RIGHT:
			x = size.width-x;
			break;
		default:
			x = 0;
		}
		if (x < 0)
			x = 0;
		li2 = 0;
		li = 0;
		switch (orientation) {
		case COLS:
			// fill one column at a time, rows pairs per column
			x+=lw[li];
			for (int i = 0 ; i < com.length ; i += 2) {
				if (li2 >= rows) {
					x += rw[li]+gap+gap;
					li2 = 0;
					y = gap;
					++li;
					x += lw[li];
				}
				lc = com[i];
				ldim = lc.preferredSize();
				rc = com[i+1];
				rdim = fitPreferredSize(rc, rw[li]);
				lc.reshape(x-ldim.width-gap/2, y,
					ldim.width, ldim.height);			
				rc.reshape(x+gap/2, y, 
					rdim.width, rdim.height);
				if (ldim.height > rdim.height)
					y += ldim.height;
				else
					y += rdim.height;
				y += gap;
				++li2;
			}
			break;
		case ROWS:
		default:
			li = 0;
			x0 = x;
			for (int i = 0 ; i < com.length ; i += 2) {
				if (li >= groupCount) {
					x = x0;
					y += h+gap;
					h = 0;
					li = 0;
				}
				x += lw[li];
				lc = com[i];
				ldim = lc.preferredSize();
				rc = com[i+1];
				rdim = fitPreferredSize(rc, rw[li]);
				if (positionFixed) {
					lc.reshape(position-gap-ldim.width,
							y, ldim.width, ldim.height);			
					rc.reshape(position, y, 
							rdim.width, rdim.height);
				} else {
					lc.reshape(x-ldim.width-gap/2, y,
						ldim.width, ldim.height);			
					rc.reshape(x+gap/2, y, 
						rdim.width, rdim.height);
				}
				if (ldim.height > h)
					h = ldim.height;
				if (rdim.height > h)
					h = rdim.height;
				x += rw[li]+gap;
				++li;
			}
			break;
		}
	}
	public void setComponentPosition(int pos) {
		positionFixed = true;
		position = pos;
	}
	private Dimension fitPreferredSize(Component com, int w) {
		Dimension dim = com.preferredSize();
		// expand wider than prefered if necessary
		if (w > dim.width) {
			if (	(com instanceof TextArea)
				||	(com instanceof NFSliderField)
				|| 	(com instanceof NFLabelPanel)
				|| 	(com instanceof List)
				||	(com instanceof Label))
				dim.width = w;
		}
		return dim;
	}
	// used by preferred and layout container to get max label/item sizes
	// also returns the height that would be needed to draw that row
	private int measureComponents(Component[] com, int[] lw, int[] rw) {
		Dimension dim, rdim;
		Component lc, rc;
		int ht=0, ri=0;
		int h=0, y=0;
		int rows = (com.length/2+groupCount-1)/groupCount;
		if (orientation == COLS) {
			// fill one column at a time, rows pairs per column
			int li0 = 0, li2 = 0;
			for (int i = 0 ; i < com.length ; i += 2) {
				if (li2 >= rows) {
					if (y > ht)
						ht = y;
					y = gap;
					++li0;
					li2 = 0;
				}
				lc = com[i];
				dim = lc.preferredSize();
				if ((lc instanceof Label) && fixedLabelWidth > 0) {
					dim.width = fixedLabelWidth;
				}
				rc = com[i+1];
				rdim = rc.preferredSize();
				if (rc instanceof TextField)
					rdim.width += 20;
				if (lw[li0]<dim.width)
					lw[li0] = dim.width;
				if (rw[li0]<rdim.width)
					rw[li0] = rdim.width;
				if (dim.height > rdim.height)
					y += dim.height + gap;
				else
					y += rdim.height + gap;
				++li2;
			}
			if (y > ht)
				ht = y;
		} else {	// default:  ROWS
			y = gap;
			for (int i = 0 ; i < com.length ; i += 2) {
				if (ri >= groupCount) {
					y += h+gap;
					h = 0;
					ri = 0;
				}
				lc = com[i];
				dim = lc.preferredSize();
				if ((lc instanceof Label) && fixedLabelWidth > 0) {
					dim.width = fixedLabelWidth;
				}
				rc = com[i+1];
				rdim = rc.preferredSize();
				if (rc instanceof TextField)
					rdim.width += 20;
				if (lw[ri]<dim.width)
					lw[ri] = dim.width;
				if (countSpan(com, i, ri)<2) {
					if (rw[ri]<rdim.width)
						rw[ri] = rdim.width;
				}
				if (dim.height > h)
					h = dim.height;
				if (rdim.height > h)
					h = rdim.height;
				++ri;
			}
			ht = y + (h+gap);
			// widen the last column of items that span several columns
			adjustSpans(com, lw, rw);
		}
		return ht;
	}
	private boolean isBlank(Component com) {
		boolean rval = (com instanceof NFBlank10);
		return rval;
	}
	private int countSpan(Component[] com, int id, int col) {
		// a blank item spans only itself
		if (isBlank(com[id+1]) == true) {
			return 1;
		}
		int count = 1;	
		col++; // start checking for a blank in the next column
		id += 2;
		while (id < com.length && col < groupCount && isBlank(com[id+1]) == true)	{
			count++;
			col++;
			id += 2;
		}
		return count;
	}

	private void adjustSpans(Component[] com, int[] lw, int[] rw) {
		Dimension dim;
		Component lc;
		int ri=0;

		for (int i = 0 ; i < com.length ; i += 2) {
			if (ri >= groupCount) {
				ri = 0;
			}
			int span = countSpan(com, i, ri);
			if ( span < 2) {	// no span, standard col mode
				ri++;
				continue;
			} else {			// item spans number columns
				lc = com[i+1];
				dim = lc.preferredSize();
				// adjust span width by widths of the spanned cols
				for (int spanCount = 0; spanCount < span-1; spanCount++) {
					if (dim.width <= 0)
						break;
					dim.width -= rw[ri+spanCount];
					// subtract the next column's label width
					dim.width -= lw[ri+spanCount+1];
				}
				if (dim.width>rw[ri+span-1])
					rw[ri+span-1] = dim.width;
				// next column
				ri++;
			}
		}
	}
}
