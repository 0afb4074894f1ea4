package com.ralmebex.ecalc;

import android.content.Context;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps a screen's list of items (boxes, bonds, motors, pipes) in a file of the job's folder.
 */
public class saMainData {

    /** Writes the whole list to sPath. A failure is shown, not thrown, since callers save in onPause. */
    public static void fSave(String sPath, ArrayList<?> alList, Context context) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(sPath))) {
            out.writeObject(alList);
        } catch (Exception e) {
            Toast.makeText(context, "Could not save " + sPath, Toast.LENGTH_SHORT).show();
        }
    }

    /** Reads the list back; with no file yet, or one that can't be read, returns alList as it was given. */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> fLoad(String sPath, Context context, ArrayList<T> alList) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(sPath))) {
            return (ArrayList<T>) in.readObject();
        } catch (Exception e) {
            return alList;
        }
    }
}
