/*
 * Saves one object to an app-private file with Java serialization and loads it back by file name.
 * Both methods catch their own I/O failures: a failed write leaves only a stack trace, and a
 * failed read returns null, so callers can't tell a missing file from a stored null.
 */
package com.talralia.baselw.utils;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializablePersister {
	
	public static final String TAG = "TwitterAct"; 

    public static void writeObjectToFile(Context context, Object o, String fileName) {
        
    	FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name, so each write keeps only the
            // latest object.
            fos = context.openFileOutput(fileName,
                Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            // o and everything it references must be Serializable, or a NotSerializableException,
            // which is an IOException, lands in the catch below.
            oos.writeObject(o);
            fos.getFD().sync();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the object stream also closes the file stream under it; if the
            // ObjectOutputStream constructor threw, fos is closed alone.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Object readObjectFromFile(Context context, String fileName) {
        Object resultObject = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            // A missing file throws FileNotFoundException here, caught below, so a read before any
            // write yields null.
            fis = context.getApplicationContext().openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            // The result comes back as Object; callers cast it to the type that was written under
            // the same file name.
            resultObject = ois.readObject();
        } catch (Exception e) {
        	Log.e(TAG, "Problem when reading from file " + fileName);
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return resultObject;
    }
}
