/*
 * Answers the quality-pattern browser's requests by reading and changing the QualityPatternDomTree
 * held by the main frame's mediator, and shows JOptionPane dialogs for warnings and confirmations.
 * The frame asks it for the user list, a user's pattern list, a pattern's attribute HTML and an
 * entity's HTML, and hands it a tree root to rebuild from a pattern's entity graph. The label
 * "All" acts as a pseudo-user: it heads the user list, makes the pattern list merge every user's
 * patterns through convertNameToUnique, and becomes an empty user filter for entity searches.
 * Results go into Vectors owned by the caller.
 */
package midenex;

import common.controlGenericMenu;

import valrerel.controlValreRel;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import mainframe.mainFrame;
import mainframe.mediatorMainFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.PatternNode;
import xml.qualitymodel.QualityPatternDomTree;

public class mediatorQMPattern extends controlGenericMenu
{
    /**
     * Taken once in the constructor from the main frame's mediator, so every method works on the
     * same tree instance.
     */
    QualityPatternDomTree           pattern_tree;						//Pattern Dom Tree
    mideNex          frame_qm_pattern;					//frame associated
    mainFrame                       frame_main;
    mediatorMainFrame               mediator_main_frame;
    String                          str_name;
    String                          str_id;							//node id
    String username ="";
    String password ="";

    /*! Contructor de la classe */
    public mediatorQMPattern
    (
    	String in_username,
        String in_password,
        mideNex in_frame_qm_tree,
        mainFrame              frame
    )
    {
        frame_main = frame;
        frame_qm_pattern = in_frame_qm_tree;
        // The main frame must already have its mediator, because the pattern tree is taken from it
        // a few lines below.
        mediator_main_frame = frame_main.getMediatorMainFrame();
        username = in_username;
        password = in_password;
        pattern_tree = mediator_main_frame.getQualityPatternDomTree();
    }

    /**
     * Appends every user that owns patterns, then inserts "All" at index 0 so it becomes the
     * combo's first and default item; for users a and b the vector ends as [All, a, b].
     */
    public  void initializeUserList(Vector vector_users)
    {
        pattern_tree.getAllUsersWithPatterns(vector_users);
        vector_users.add(0, "All");
    }
    
    /**
     * Appends to vector_patterns without clearing it, so callers clear it first. For "All" the
     * parameter is reused as the loop variable while each owner's patterns are appended in owner
     * order, and only then does every collected node go through convertNameToUnique; the
     * single-user branch leaves names as stored.
     */
    public void getUserPatternsList(String current_user, Vector vector_patterns)
    {
        if (current_user.equals("All"))
        {
            Vector vector_users = new  Vector(0);
            pattern_tree.getAllUsersWithPatterns(vector_users);
            for (int i=0 ; i<vector_users.size() ; i++)
            {
                current_user = (String) vector_users.get(i);
                pattern_tree.getUserPatters(current_user, vector_patterns);
            }
            for (int i=0 ; i<vector_patterns.size() ; i++)
            {
                PatternNode node_aux = (PatternNode) vector_patterns.get(i);
                node_aux.convertNameToUnique();
            }
        }
        else
            pattern_tree.getUserPatters(current_user, vector_patterns);
    }

    /**
     * Returns an empty string when the attribute lookup fails; otherwise the attribute table, the
     * inherited html_sources text and the source list are joined in that order and wrapped once by
     * HTMLFormat.
     */
    public String getPatternAttributes(PatternNode current_node)
    {
        String html_ret = "";
        Vector vector_sources = new Vector(0);
        AttributeValueList att_val_list = new AttributeValueList(0);
            if (pattern_tree.getQualityPatternAttributesById(current_node.getId(), current_node.getUser(),
                                                        att_val_list, vector_sources))
            {
                html_ret = convertAttValHTML(att_val_list);
                html_ret += html_sources;
                html_ret += convertVectorHTML(vector_sources);
                html_ret = HTMLFormat(html_ret);
            }
        return html_ret;
    }

    /**
     * Clears top first, so a pattern whose roots cannot be read leaves an empty tree. Only the
     * first root and its subtree are attached, because the first check is an if rather than a
     * loop; any further root only triggers the warning below.
     */
    public void initializeQPatternNodes(PatternNode current_node,
                                        DefaultMutableTreeNode top)
    {
        NameIdList name_id_list = new NameIdList(0);
        // The owner comes from the pattern node, not from the logged-in user held in the field of
        // the same name.
        String username = current_node.getUser();
        String pattern_id = current_node.getId();
        top.removeAllChildren();
        if (pattern_tree.getQualityPatternRoots(username, pattern_id, name_id_list))
        {
            name_id_list.prepareListIterator();
            if (name_id_list.iteratorHasNext())
            {
                String kind = pattern_tree.getEntityKind(current_node.getUser(), pattern_id,
                                                            name_id_list.getCurrentId());
                NodePatternEntity entity_node = new NodePatternEntity(name_id_list.getCurrentName(),
                                                            name_id_list.getCurrentId(), kind);
                DefaultMutableTreeNode new_node;
                new_node = new DefaultMutableTreeNode(entity_node);
                initializeNodeSuccessors(username, pattern_id, new_node,
                                            name_id_list.getCurrentId());
                top.add(new_node);
                name_id_list.prepareIteratorNext();
            }
            // Still true here only when the list held a second root after the first was consumed.
            if (name_id_list.iteratorHasNext())
            {
                 String message = "This Quality Pattern has multiple roots.\n" +
                                  "This feature is not currently supported, only the "+
                                  "first root will be taken into account.";
                String title = "WARNING";
                int type = JOptionPane.WARNING_MESSAGE;
                JOptionPane.showMessageDialog(null, message, title, type);
            }
        }
    }

    /**
     * Builds depth-first: each child's own successors are attached before the child is added to
     * its parent. A fresh NameIdList per call keeps the parent's iteration position intact across
     * the recursive calls, and a node whose successor lookup fails or yields nothing becomes a
     * leaf.
     */
    private void initializeNodeSuccessors(String username, String pattern_id,
                                            DefaultMutableTreeNode node_parent,
                                            String parent_id)
        {
            NameIdList name_id_list = new NameIdList(0);
            if (pattern_tree.getQualityPatternEntitySuccessors(username, pattern_id, parent_id,
                                                         name_id_list))
            {
                name_id_list.prepareListIterator();
                while (name_id_list.iteratorHasNext())
                {
                    String kind = pattern_tree.getEntityKind(username, pattern_id,
                                                                name_id_list.getCurrentId());
                    NodePatternEntity entity_node = new NodePatternEntity(name_id_list.getCurrentName(),
                                                            name_id_list.getCurrentId(), kind);
                    DefaultMutableTreeNode node_child;
                    node_child = new DefaultMutableTreeNode(entity_node);
                    initializeNodeSuccessors(username, pattern_id, node_child,
                                                name_id_list.getCurrentId());
                    node_parent.add(node_child);
                   name_id_list.prepareIteratorNext();
                }
            }
        }

    /**
     * The entity is looked up by pattern owner, pattern id and entity id together, so an entity id
     * alone does not identify it.
     */
    public String getHtmlEntityAttributes(PatternNode current_pattern, NodePatternEntity node_object)
    {
        return pattern_tree.getQualityPatternEntityHTML(current_pattern.getUser(), current_pattern.getId(), node_object.getId());
    }
    
    /**
     * The name is read back from the controller once its constructor returns and written onto the
     * list node; under "All" it goes through convertNameToUnique again so it matches the other
     * merged entries.
     */
    public void editUserPattern(PatternNode current_pattern, String current_user)
    {
        controlValreRel control = new controlValreRel(frame_main, pattern_tree,current_pattern.getUser(),current_pattern.getId());
        current_pattern.setName(control.getPatternName());
        if (current_user.equals("All"))
		    current_pattern.convertNameToUnique();
    }
    
    /**
     * Nothing changes unless the user answers Yes; then the pattern is removed from the DOM tree
     * by id and the node from the caller's vector, which the caller must redisplay.
     */
    public void deleteUserPattern(PatternNode current_pattern, Vector vector_patterns)
    {
        int res = 0;
        res = JOptionPane.showConfirmDialog(null,
                                     "Removing this Quality Pattern you \nwon't be able to use it again, \nare you sure you want to proceede?",
                                     "WARNING",
                                     JOptionPane.YES_NO_OPTION,
                                     JOptionPane.ERROR_MESSAGE);
        if (res == JOptionPane.YES_OPTION)
        {
            pattern_tree.removeUserPattern(current_pattern.getId());
            vector_patterns.remove(current_pattern);
        }
    }




/**
 * Passes the tree plus owner, pattern id and the entity's id, name and kind to the main frame's
 * mediator, which performs the copy.
 */
public void copyEntityNode(PatternNode current_pattern,
						   NodePatternEntity entity_object)
{
    mediator_main_frame.copyFromQMPattern(pattern_tree,
    								                  current_pattern.getUser(),
    								                  current_pattern.getId(),
    								                  entity_object.getId(),
    								                  entity_object.getName(),
    								                  entity_object.getKind());
}


    /**
     * Results are appended to the caller's vector, and "All" is sent as an empty user string
     * rather than as the label. An empty result shows an error dialog and returns false, so the
     * caller can keep its current list.
     */
    public boolean findEntityInPatterns(String entity_name, String current_user, Vector vector_patterns)
    {
        boolean bool_ret = true;
        if (current_user.equals("All"))
            pattern_tree.findQualityPatternEntity("", entity_name, vector_patterns);
        else
            pattern_tree.findQualityPatternEntity(current_user, entity_name, vector_patterns);
        if (vector_patterns.size() == 0)
        {
            bool_ret = false;
            JOptionPane.showConfirmDialog(null,
                        "It doesn't exist a Quality Pattern that contains this Entity",
                        "WARNING",
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.ERROR_MESSAGE);
        }
        return bool_ret;
    }
}
