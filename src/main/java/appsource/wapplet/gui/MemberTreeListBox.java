/*
 * Shows Member objects as nodes of a tree and finds nodes by the member each one holds. addMember
 * reuses an existing child node that holds the same member, so each member appears once per
 * parent. Lookup, check and enable calls all search from rootNode and do nothing or return null
 * when the tree has no root. refresh rewrites every node's text from its member's display name.
 */
package appsource.wapplet.gui;

import appsource.gui.TreeListBox;
import appsource.gui.TreeListNode;
import appsource.wapi.Member;

import java.awt.Cursor;
import java.awt.Image;
import java.util.Enumeration;

public class MemberTreeListBox extends TreeListBox
{
    public MemberTreeListBox()
    {
        this(null,null);
    }

    public MemberTreeListBox(Image defaultimage, Image defaultdisimage)
    {
        super(defaultimage);

        setDisabledImage(defaultdisimage);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public TreeListNode addMember(TreeListNode parent, Member mem, boolean bEnabled)
    {
        return addMember(parent,mem,bEnabled, true);
    }

    public TreeListNode addMember(TreeListNode parent, Member mem, boolean bEnabled,
                                  boolean open)
    {
        TreeListNode node = null;
        // With no parent, the new member is a top-level entry, so duplicates are looked for among
        // the root's children.
        if (parent != null)
            node = parent.getChildNodeObject(mem);
        else if (rootNode != null)
            node = rootNode.getChildNodeObject(mem);

        // The parent's expansion is set even when the node already exists, so re-adding a member
        // can open or close its parent.
        if (parent != null)
            parent.setExpanded(open);

        if (node == null)
        {
            node = addItem(parent, mem.getDispName(), bEnabled,
                           mem.getNumberOfChildren(), mem);
        }

        return node;
    }

    public TreeListNode getMembersNode(Member mem)
    {
        TreeListNode ret = null;

        if (rootNode != null)
            ret = rootNode.getNodeObject(mem);

        return ret;
    }

    public Member getMembersHierarchy(Member mem)
    {
        TreeListNode node = getMembersNode(mem);
        Member ret = null;

        if (node != null)
        {
            // walk up to the top-level node of this member's branch
            TreeListNode top = null;
            // Climbs the parent links until none is left. For a member C under B under A, the loop
            // ends with top at A, and A's member is returned.
            while (node != null)
            {
                top = node;
                node = node.getParent();
            }
            ret = (Member)top.getObject();
        }

        return ret;
    }

    public Member getSelectedMember()
    {
        Member ret = null;

        TreeListNode node = getSelectedItem();
        if (node != null)
           ret = (Member)node.getObject();

        return ret;
    }

    public void setMemberChecked(Member mem, boolean bCheck)
    {
        if (rootNode != null)
        {
            rootNode.setCheckedObject(mem, bCheck);
            doUpdate();
        }
    }

    public void setBranchEnabled(Member mem, boolean bEnabled)
    {
        TreeListNode node = getMembersNode(mem);
        if (node == null)
            return;

        node.setBranchEnabled(bEnabled);
        doUpdate();
    }

    public void refresh()
    {
        if (rootNode != null)
        {
            Enumeration etr = (rootNode.getAllNodes()).elements();
            while (etr.hasMoreElements())
            {
                TreeListNode node = (TreeListNode)etr.nextElement();
                // Every node's object is cast to Member, so this holds only while all nodes are
                // added through addMember.
                Member mem        = (Member)node.getObject();

                node.setText(mem.getDispName());
            }

            doUpdate();
        }
    }
}
