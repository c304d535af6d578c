package appsource.gui;

import appsource.util.Security;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

/**
 * PicButton is a generic button class which can display an image and/or a text
 * label.<P>
 * To display an image, just pass in the image as a parameter. If no
 * image is provided, only the text will be displayed.<P>
 * To display a label, first specify some text in the
 * constructor or call the setLabel method.<P>
 * If both an image and a label are specified, the default
 * behavior is to show the image centered above the label. This can be
 * changed by specifying a glyph above/below/left/right
 * location in the constructor.<P>
 * This button has a bevel border with a default width of 1.<P>
 * Minimumsize and Preferredsize calculations are based on the current screen
 * fontMetrics, as well as the size of the image and/or text used for the
 * button<P>
 * PicButtons also support the concept of "Toggle Buttons". A toggle button
 * stays down after being pressed and comes up again when pressed again; call
 * the setToggleButton method to make a button a toggle button. If the button
 * is a toggle button, its state can be tested with the isDown method. For both
 * toggle buttons and plain buttons, only presses which are released within
 * the button are passed on as actionEvents.<P>
 * An actionCommand defaults to the last label used in
 * the text, but can be explicitly set with the setActionCommand method<P>
 * User defined data can also be saved using the setArg method and retrieved
 * using getArg.<P>
 * Disabled buttons will be drawn with a gray label, and their
 * image passed through a disable image filter.
 */
public class PicButton extends Canvas
{
    /** glyph is on the right of the text */
    public static int GLYPHRIGHT = 0;

    /** glyph is on the left of the text */
    public static int GLYPHLEFT = 1;

    /** glyph is on the top of the text */
    public static int GLYPHTOP = 2;

    /** glyph is on the bottom of the text */
    public static int GLYPHBOTTOM = 3;

    /** gap between the image and the text */
    public static int GAP = 2;

    private ActionListener actionListener;
    private MouseProcessor mouseProc = null;
    protected String actionCommand;
    protected Color borderColor;
    protected int bevel;
    protected int textLoc;
    protected int imgHeight;
    protected int imgWidth;
    protected boolean pressed;
    protected boolean released;
    protected boolean inButton;
    protected boolean toggleButton;
    protected boolean btnDown;
    protected boolean showBorder;
    protected Image buttonImage;
    protected Image enabledImage;
    protected String label;
    protected Object arg;
    protected boolean haveText;

    /**
     * default constructor
     */
    public PicButton()
    {
        this(null, PicButton.GLYPHTOP, null, null);
    }

    /**
     * Creates a button with no image. Specify only the text
     */
    public PicButton(String text)
    {
        this(null, PicButton.GLYPHTOP, text, null);
    }

    /**
     * Creates a button with no text
     */
    public PicButton(Image glyph)
    {
        this(glyph, PicButton.GLYPHTOP, null, null);
    }

    /**
     * Creates a button with image/glyph, text and user object
     */
    public PicButton(Image glyph, int textLocation, String text, Object arg)
    {
        this.arg = arg;
        btnDown = false;
        toggleButton = false;
        inButton = false;
        pressed = false;
        released = true;
        bevel = 1;
        haveText = false;
        buttonImage = null;
        showBorder = true;

        textLoc = textLocation;
        setLabel(text);
        setImage(glyph);
        borderColor = Color.black;
    }

    /**
     * Sets the image based on the URL of the image.
     */
    public void setImageURL(URL glyphURL)
    {
        if(glyphURL == null)
        {
            setImage(null);
        }
        else
        {
            // request connect permission for loading the image; failures are ignored
            try
            {
                Security.enable().invoke(null, Security.get("UniversalConnect"));
            }
            catch(Exception invokeE)
            {
            }
            setImage(Toolkit.getDefaultToolkit().getImage(glyphURL));
        }
    }

    public void setImage(Image img)
    {
        enabledImage = img;
        if(enabledImage != null)
        {
            try
            {
                imgWidth = Math.max(0, enabledImage.getWidth(this));
                imgHeight = Math.max(0, enabledImage.getHeight(this));
            } catch(Exception e)
            {
                imgWidth = 0;
                imgHeight = 0;
            }
        }
        doUpdate(true);
    }

    public Image getImage()
    {
        return enabledImage;
    }

    public void setLabel(String text)
    {
        label = (text == null ? "" : new String(text));
        haveText = (!label.equals(""));
        doUpdate(true);
    }

    public String getLabel()
    {
        return label;
    }

    public void setBevelWidth(int newBevel)
    {
        if(bevel != newBevel)
        {
            bevel = newBevel;
            doUpdate();
        }
    }

    public int getBevelWidth()
    {
        return bevel;
    }

    public void setArg(Object obj)
    {
        arg = obj;
    }

    public Object getArg()
    {
        return arg;
    }

    public void setEnabled(boolean flag)
    {
        if(isEnabled() != flag)
        {
            super.setEnabled(flag);
            pressed = false;
            doUpdate(true);
        }
    }

    public void setShowBorder(boolean flag)
    {
        if(showBorder != flag)
        {
            showBorder = flag;
            doUpdate(true);
        }
    }

    public boolean isShowBorder()
    {
        return showBorder;
    }

    public void setBorderColor(Color c)
    {
        if(borderColor != c)
        {
            borderColor = c;
            repaint();
        }
    }

    public Color getBorderColor()
    {
        return borderColor;
    }

    public void setToggleButton(boolean newState)
    {
        if(toggleButton != newState)
        {
            toggleButton = newState;
            btnDown = false;
            doUpdate();
        }
    }

    public boolean isToggleButton()
    {
        return toggleButton;
    }

    /** should be called only for toggle buttons */
    public void setDown(boolean state)
    {
        if(toggleButton && (btnDown != state))
        {
            btnDown = state;
            doUpdate();
        }
    }

    /** only toggle buttons can be down */
    public boolean isDown()
    {
        return (toggleButton && btnDown);
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    /**
     * Returns the preferred size for this component
     *
     * @return <code>Dimension</code>
     */
    public Dimension getPreferredSize()
    {
        if(getFont() != null)
        {
            FontMetrics fMetrics = getFontMetrics(getFont());
            if(fMetrics != null)
            {
                int textLen = fMetrics.stringWidth(label);
                int textHgt = (textLen > 0 ? fMetrics.getHeight() : 0);
                int w, h;

                // border and a 2 pixel pad
                int border = 2 * bevel + 2 + 4;
                int gap = (imgWidth > 0 && textLen > 0 ? 4 : 0);

                if(textLoc == GLYPHTOP || textLoc == GLYPHBOTTOM)
                {
                    w = Math.max(textLen, imgWidth) + border;
                    h = imgHeight + textHgt + border + gap;
                } else
                {
                    w = imgWidth + textLen + border + gap;
                    h = Math.max(imgHeight, textHgt) + border;
                }

                return new Dimension(w, h);
            }
        }
        return new Dimension(25, 25);
    }

    public void addActionListener(ActionListener l)
    {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public void removeActionListener(ActionListener l)
    {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    public void setActionCommand(String s)
    {
        actionCommand = s;
    }

    public String getActionCommand()
    {
        return (actionCommand == null ? label : actionCommand);
    }

    public boolean imageUpdate(Image newImage, int altFlags, int x, int y,
        int wdt, int hgt)
    {
        if(newImage != enabledImage)
        {
            // not our current image; keep loading until it is complete or aborted
            return ((altFlags & (ALLBITS | ABORT)) == 0);
        }
        if((altFlags & HEIGHT) != 0)
        {
            imgHeight = hgt;
        }
        if((altFlags & WIDTH) != 0)
        {
            imgWidth = wdt;
        }


        if((altFlags & ERROR) != 0)
        {
            System.err.println("Image Error " + altFlags);
            enabledImage = null;
            doUpdate(true);
            return false;
        }
        if((altFlags & ABORT) != 0)
        {
            System.err.println("Image Abort " + altFlags);
            setImage(newImage);
            return false;
        }
        if((altFlags & ALLBITS) != 0)
        {
            doUpdate(true);
        }

        return ((altFlags & (ALLBITS | ERROR | ABORT)) == 0);
    }

    protected void doUpdate()
    {
        doUpdate(false);
    }

    protected void doUpdate(boolean needNewImage)
    {
        if(needNewImage)
        {
            buttonImage = null;
        }

        if(isShowing())
        {
            invalidate();
            getParent().validate();
            repaint();
        }
    }

    public void update(Graphics g)
    {
        paint(g);
    }

    public void paint(Graphics g)
    {
        Dimension size = updateButtonImage();

        boolean flat = !((pressed && inButton) || btnDown);

        if(flat)
        {
            g.drawImage(buttonImage, 0, 0, this);
        }
        else
        {
            g.drawImage(buttonImage, 1, 1, this);
        }
        Rectangle bounds = new Rectangle(0, 0, (size.width - 1),
            (size.height - 1));

        if(showBorder)
        {
            g.setColor(borderColor);
            g.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
            bounds.width--;
            bounds.height--;
        }
        g.setColor(getBackground());
        DrawUtil.drawBevel(g, bounds, bevel, flat);
    }

    protected synchronized Dimension updateButtonImage()
    {
        Dimension size = getSize();

        if(buttonImage == null ||
           size.width != buttonImage.getWidth(this) ||
           size.height != buttonImage.getHeight(this))
        {

            int w = (size.width < 2 ? 2 : size.width - 1);
            int h = (size.height < 2 ? 2 : size.height - 1);
            Rectangle bounds = new Rectangle(0, 0, w, h);

            buttonImage = createImage(size.width, size.height);
            DrawUtil.getImageNow(buttonImage, this);
            Graphics g = buttonImage.getGraphics();
            g.setColor(getBackground());
            g.fillRect(bounds.x, bounds.y,
                (bounds.width + 1), (bounds.height + 1));

            int imgX = 0, imgY = 0,
                        txtX = 0, txtY = 0,
                        buttonWidth, buttonHeight,
                        txtWidth = 0, txtHeight = 0, descent = 0;

            // now that size has been set, we can determine where everyone is
            if(haveText)
            {
                FontMetrics fontMetrics = getFontMetrics(getFont());
                txtHeight = fontMetrics.getHeight();
                txtWidth = fontMetrics.stringWidth(label);
                descent = fontMetrics.getMaxDescent();
            }

            // figure total button size
            if(!haveText)
            {
                buttonHeight = imgHeight;
                buttonWidth = imgWidth;
            } else if(enabledImage == null)
            {
                buttonHeight = txtHeight;
                buttonWidth = txtWidth;
            } else if(textLoc == GLYPHTOP || textLoc == GLYPHBOTTOM)
            {
                int maxWidth = (imgWidth > txtWidth ? imgWidth : txtWidth);
                imgX = (maxWidth - imgWidth) / 2;
                txtX = (maxWidth - txtWidth) / 2;
                buttonHeight = imgHeight + txtHeight + GAP;

                if(textLoc == GLYPHTOP)
                {
                    imgY = 0;
                    txtY = imgHeight + GAP;
                } else
                {
                    txtY = 0;
                    imgY = txtHeight + GAP;
                }
                buttonWidth = maxWidth;
            } else
            {
                buttonWidth = imgWidth + txtWidth + GAP;

                int maxHgt = (imgHeight > txtHeight ?
                    imgHeight :
                    txtHeight);
                imgY = (maxHgt - imgHeight) / 2;
                txtY = (maxHgt - txtHeight) / 2;
                buttonHeight = maxHgt;

                if(textLoc == GLYPHLEFT)
                {
                    imgX = 0;
                    txtX = imgWidth + GAP;
                } else
                {
                    txtX = 0;
                    imgX = txtWidth + GAP;
                }
            }

            // finally, draw everything
            int extraSpaceX = (bounds.width - buttonWidth) / 2 + 1;
            int extraSpaceY = (bounds.height - buttonHeight) / 2 + 1;
            if(imgWidth > 1 && imgHeight > 1)
            {
                imgX += (bounds.x + extraSpaceX);
                imgY += (bounds.y + extraSpaceY);

                if(!isEnabled())
                {
                    Image newImg =
                        (Image) createImage(imgWidth, imgHeight);

                    DrawUtil.getDisabledImage(enabledImage, newImg, this);
                    g.drawImage(newImg, imgX, imgY, this);
                } else
                {
                    g.drawImage(enabledImage, imgX, imgY, this);
                }
            }
            if(haveText)
            {
                txtX += (bounds.x + extraSpaceX);
                txtY += (bounds.y + extraSpaceY + txtHeight - descent + 1);

                if(!isEnabled())
                {
                    g.setColor(Color.gray);
                } else
                {
                    g.setColor(getForeground());
                }
                g.drawString(label, txtX, txtY);
            }

            g.dispose();
        }
        return size;
    }

    public synchronized void addNotify()
    {
        super.addNotify();

        if(mouseProc == null)
        {
            mouseProc = new MouseProcessor(this);
            addMouseListener(mouseProc);
        }
    }

    public synchronized void removeNotify()
    {
        if(mouseProc != null)
        {
            removeMouseListener(mouseProc);
            mouseProc = null;
        }
        super.removeNotify();
    }

    protected void sourceActionEvent()
    {
        if(actionListener != null)
        {
            actionListener.actionPerformed(new ActionEvent(this,
                ActionEvent.ACTION_PERFORMED,
                getActionCommand()));
        }
    }

    static class MouseProcessor extends MouseAdapter
    {
        final PicButton owner;

        MouseProcessor(PicButton btn)
        {
            owner = btn;
        }

        public void mousePressed(MouseEvent event)
        {
            if(!event.isMetaDown() && owner.isEnabled())
            {
                owner.requestFocus();
                owner.pressed = true;
                owner.released = false;
                owner.repaint();
            }
        }

        public void mouseReleased(MouseEvent event)
        {
            if(!event.isMetaDown())
            {
                owner.released = true;
                if(owner.pressed)
                {
                    owner.pressed = false;
                    if(owner.inButton)
                    {
                        if(owner.toggleButton)
                        {
                            owner.setDown(!owner.btnDown);
                        }
                        owner.repaint();
                        owner.sourceActionEvent();
                    }
                }
                if(owner.inButton && owner.isEnabled())
                {
                    owner.repaint();
                }
            }
        }

        public void mouseEntered(MouseEvent event)
        {
            owner.inButton = true;
            if(!owner.released && owner.isEnabled())
            {
                owner.pressed = true;
                owner.repaint();
            }
        }

        public void mouseExited(MouseEvent event)
        {
            owner.inButton = false;
            if(owner.pressed)
            {
                owner.pressed = false;
                owner.repaint();
            }
        }
    }
}
