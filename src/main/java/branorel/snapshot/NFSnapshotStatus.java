package branorel.snapshot;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.util.Vector;

import branorel.util.NFParam;
import branorel.util.NFParamDef;
import branorel.util.NFUtil;

/**
 * Shows Snapshot Processing Status
 * <p>
 */

public class NFSnapshotStatus extends Frame {

    private static final boolean debug = false;
    private TextArea textArea;

    public NFSnapshotStatus() {
        this("Snapshot Processing Status");
    }

    public NFSnapshotStatus(String title) {
        super(title);
        setLayout(new BorderLayout());
	add("North", new Label("  "));
	add("West", new Label("  "));
	add("East", new Label("  "));
	add("Center", textArea = new TextArea());
	Panel p = new Panel();
	p.add(new Button("Close"));
	add("South", p);
        resize(400, 300);
    }

    public void setFont( Font font ) {
        super.setFont( font );
        textArea.setFont( font );
    }

    public void clear() {
	textArea.setText("");
    }

    public void showLine(String line) {
	textArea.appendText(line + "\n");
    }

    public boolean action(Event evt, Object arg) {
	dispose();
        return true;
    }

    /**
     * Define Snapshot Status parameters.
     * @param param Param utility class attribute.
     * @param prefix Common prefix for all associated parameter names.
     * @return Parameter tuple definition for this object
     */
    public static NFParamDef defineParams( NFParam param, String prefix ) {
        Vector v = new Vector();
        defineParams( param, prefix, v );
        return( param.defineTuple( prefix, v ) );
    }

    /**
     * Define Snapshot Status parameters.  Returns total number of parameters.
     * @param param Param utility class attribute.
     * @param prefix Common prefix for all associated parameter names.
     * @param v Vector of parameters to add to
     * @return Number of parameters appended to vector
     */
    public static int defineParams( NFParam param, String prefix, Vector v ) {
        String t = "Snapshot Processing Status";

        // add window parameters to parameter vector
        v.addElement( param.defineString( prefix + "-title", t ) );
        v.addElement( param.defineNumber( prefix + "-width", new Integer(300) ) );
        v.addElement( param.defineNumber( prefix + "-height", new Integer(200) ) );
        v.addElement( param.defineColor( prefix + "-color",Color.lightGray ) );
        v.addElement( param.defineString( prefix + "-fontname", "Courier" ) );
        v.addElement( param.defineNumber( prefix + "-fontsize", new Integer(12) ) );
        return( 6 );
    }

    public static NFSnapshotStatus loadParams( NFParam param, Object v ) {
        return( loadParams( param, v, 0 ) );
    }


    public static NFSnapshotStatus loadParams( NFParam param, Object ov, int i ) {

        Vector v = (Vector)ov;
        if ( v == null || v.size() <= i) {
            return null;
        }

        // get window parameters
        NFSnapshotStatus s = new NFSnapshotStatus(
                (String)v.elementAt(i));
        s.resize(((Number)v.elementAt(i+1)).intValue(),
                ((Number)v.elementAt(i+2)).intValue());
        s.setBackground((Color)v.elementAt(i+3));
        s.setFont( NFUtil.getFont( (String)v.elementAt(i+4), Font.PLAIN,
                ((Number)v.elementAt(i+5)).intValue() ) );

        return( s );
    }

}
