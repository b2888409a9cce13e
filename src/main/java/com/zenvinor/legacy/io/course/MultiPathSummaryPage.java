/*
 * Summary page that reads a set of named integer and string arrays plus one integer from the
 * stream and builds an AssessmentSummaryPage screen. deserialize reads the parent's fields, then
 * kind, names, scores, targets, jumps, weights, labels and index, in that fixed order. A static
 * Hashtable shared by every instance maps integer keys to RolePlayScreen objects through
 * putAssessment and getAssessment. applyToPages hands its integer to the question page, when one
 * exists.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.AssessmentSummaryPage;
import com.zenvinor.legacy.awt.assess.RolePlayScreen;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.legacy.player.a;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.Settings;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Hashtable;

public class MultiPathSummaryPage extends d
{

    static Class playerClass;
    static Class summaryClass;
    /**
     * Static, so all summary pages and their subclasses share one registry. Hashtable rejects null
     * keys and values, so putAssessment with a null screen throws NullPointerException.
     */
    private static Hashtable assessments = new Hashtable();
    protected int weights[];
    protected int jumps[];
    protected int targets[];
    protected int scores[];
    protected String labels[];
    protected String names[];
    /**
     * Set by deserialize or setIndex, and read back through getPoints.
     */
    protected int index;
    protected String kind;

    /**
     * Missing classes surface as NoClassDefFoundError, which the catch in asAWTObject does not
     * stop.
     */
    static Class classForName(String s)
    {
        try
        {
            return java.lang.Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    public com.zenvinor.legacy.awt.Page asAWTObject(a playerhost)
    {
        Object obj = null;
        if(PlayerContext.getInstance().isAccessibilitySupported() && Settings.getInstance().isEnabled("SECTION_508_MODE"))
        {
            String s = "com.zenvinor.legacy.awt.assess.qb";
            try
            {
                Class class1 = java.lang.Class.forName(s);
                Class aclass[] = new Class[2];
                aclass[0] = playerClass != null ? playerClass : (playerClass = classForName("com.zenvinor.legacy.player.a"));
                // The parameter type is d, so the loaded class must declare a public (a, d)
                // constructor.
                aclass[1] = summaryClass != null ? summaryClass : (summaryClass = classForName("com.zenvinor.legacy.io.course.d"));
                Constructor constructor = class1.getConstructor(aclass);
                Object aobj[] = new Object[2];
                aobj[0] = playerhost;
                aobj[1] = this;
                obj = (AssessmentSummaryPage)constructor.newInstance(aobj);
            }
            catch(Exception exception)
            {
                // Any reflective failure or failed cast leaves obj null, so null is returned.
                exception.printStackTrace();
                System.out.println((new StringBuffer()).append("MultiPathSummaryPage: asAWTObject(): Error loading ").append(s).append(exception.toString()).toString());
            }
        } else
        {
            obj = new AssessmentSummaryPage(playerhost, this);
        }
        return ((com.zenvinor.legacy.awt.Page) (obj));
    }

    public void deserialize(SerializeDataInputStream serializedatainputstream)
        throws IOException
    {
        // Subclasses call this first and then read their own fields, so the sequence below fixes
        // the stream position they start from.
        super.deserialize(serializedatainputstream);
        kind = serializedatainputstream.readString();
        names = serializedatainputstream.readStringArray();
        scores = serializedatainputstream.readIntArray();
        targets = serializedatainputstream.readIntArray();
        jumps = serializedatainputstream.readIntArray();
        weights = serializedatainputstream.readIntArray();
        labels = serializedatainputstream.readStringArray();
        index = serializedatainputstream.readInt();
    }

    /**
     * Returns the stored array itself, not a copy, so a caller's changes show in this page; the
     * other array getters behave the same way.
     */
    public int[] getWeights()
    {
        return weights;
    }

    public int[] getJumps()
    {
        return jumps;
    }

    public int[] getTargets()
    {
        return targets;
    }

    public int[] getScores()
    {
        return scores;
    }

    public String[] getLabels()
    {
        return labels;
    }

    public String[] getNames()
    {
        return names;
    }

    /**
     * Returns null when nothing has been stored under i.
     */
    public static RolePlayScreen getAssessment(int i)
    {
        Integer integer = new Integer(i);
        return (RolePlayScreen)assessments.get(integer);
    }

    /**
     * A second call with the same i replaces the earlier screen.
     */
    public static void putAssessment(RolePlayScreen roleplayscreen, int i)
    {
        Integer integer = new Integer(i);
        assessments.put(integer, roleplayscreen);
    }

    public int getPoints()
    {
        return index;
    }

    public void setIndex(int i)
    {
        index = i;
    }

    /**
     * Without a question page, i is returned unchanged. Otherwise the question is cast to bc, so a
     * question of another type throws ClassCastException.
     */
    public int applyToPages(int i)
    {
        if(getQuestion() != null)
            i = ((bc)getQuestion()).applyToPages(i);
        return i;
    }

    public MultiPathSummaryPage()
    {
        kind = new String("1");
        // typeId is inherited; this sets it for every instance, including subclass instances.
        typeId = 47;
    }
}
