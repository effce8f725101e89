/*
 * Copies call recordings from the PhoneRecord folder in external storage into a folder named by
 * the "public_storage_path" preference, all during onCreate. fill lists the source folder's
 * visible entries as Option objects: subfolders first, each carrying its visible files, then
 * top-level files, with each group sorted. onCreate walks each subfolder's file list and calls
 * moveFile to copy each file into the target folder. After each copy that succeeds, it calls
 * SaveRecording.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.model.Option;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class ReadrecordingActivity extends AppCompatActivity {
  private SharedPreferences settings;

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_readrecording);

    settings = PreferenceManager.getDefaultSharedPreferences(this);
    // Null when the preference is unset, and it then stays null through the copy loop.
    String TARGETPATH = settings.getString("public_storage_path", null);
    // The setting names a folder inside the phone's external storage (R.xml.crmpreferences).
    if (TARGETPATH != null) TARGETPATH = new File(Environment.getExternalStorageDirectory(), TARGETPATH).getPath();
    File SourceDir=new File(Environment.getExternalStorageDirectory() + "/PhoneRecord");
    ArrayList<Option> entries = fill(new File(SourceDir+""));
    for (int i = 0; i < entries.size(); i++) {
      // Top-level files carry no file list; only files inside the subfolders are copied.
      if (entries.get(i).getFolderfilelist() == null) continue;
      for(int j=0;j<entries.get(i).getFolderfilelist().size();j++)
      {
        // Every subfolder copies into the same flat target folder, so same-named files from
        // different subfolders overwrite one another there.
        boolean status=moveFile(entries.get(i).getPath(), entries.get(i).getFolderfilelist().get(j).getName(), TARGETPATH);
        if(status)
        {
          SaveRecording(entries.get(i).getFolderfilelist().get(j), TARGETPATH);
        }
      }
    }


  }

  private void SaveRecording(Option recording, String TARGETPATH) {
  }

  /**
   * Children are deleted before their directory, since File.delete only removes empty directories.
   */
  void deleteRecursive(File fileOrDirectory) {
    if (fileOrDirectory.isDirectory()) {
      for (File child : fileOrDirectory.listFiles()) {
        deleteRecursive(child);
      }
    }
    fileOrDirectory.delete();
  }
  /**
   * Any exception, such as listFiles returning null for a missing or unreadable source folder, is
   * swallowed. Whatever was collected so far is returned, possibly an empty list.
   */
  private ArrayList fill(File f) {

    ArrayList<Option> dir = new ArrayList();
    ArrayList<Option> fls = new ArrayList();

    try {
      File[] files;
      int count = (files = f.listFiles()).length;
      for (int index = 0; index < count; index++) {
      
        File ff = files[index];

        // Visible subfolders become entries with their visible direct files attached; folders
        // nested deeper are not descended into.
        if((ff.isDirectory())   && (!(ff.isHidden()))){
                  String path = ff.getAbsolutePath();
                  File subfolder=new File(path);
                  ArrayList<Option> folderlist=new ArrayList<>();
                            File [] subsubfile = subfolder.listFiles();
                            for (File subfile : subsubfile) {
                              if(!subfile.isDirectory() && !subfile.isHidden())
                              {
                                String itemName = subfile.getName();
                                // The second field is a size label, e.g. the fileSize text plus ":
                                // 2048" for a 2048-byte file, counted in bytes as length()
                                // returns.
                                String itemDate = getString(R.string.fileSize) + ": " + subfile.length();
                                String itemPath = subfile.getAbsolutePath();
                                folderlist.add(new Option(itemName,itemDate, itemPath,false,false));

                              }
                                 }
          String itemNamef = ff.getName();
          String itemDatef = getString(R.string.folder);
          String itemPathf = ff.getAbsolutePath();
          dir.add(new Option(itemNamef,itemDatef, itemPathf,true,false,folderlist));
        }
       else if ( !ff.isDirectory() && !ff.isHidden())
        {
          String itemNamef = ff.getName();
          String itemDatef = getString(R.string.fileSize) + ": " + ff.length();
          String itemPathf = ff.getAbsolutePath();
          fls.add(new Option(itemNamef,itemDatef, itemPathf,false,false));
        }
      }
    }
    catch (Exception e) {
    }

    // Each list is sorted by Option's own ordering before they are joined, which keeps folders
    // ahead of files.
    Collections.sort(dir);
    Collections.sort(fls);
    dir.addAll(fls);
    return dir;
  }

  /**
   * Copies inputPath/inputFile to outputPath/inputFile in 1 KB chunks, creating the target folder
   * first, and leaves the source file in place. Returns true only when the copy finished without
   * an exception.
   */
  private boolean moveFile(String inputPath, String inputFile, String outputPath) {
    InputStream in = null;
    OutputStream out = null;

    try
    {

      //create output directory if it doesn't exist
      File dir = new File (outputPath);
      if (!dir.exists())
      {
        dir.mkdirs();
      }


      File fileobj=new File(outputPath +"/" +inputFile);
      fileobj.createNewFile();
      in = new FileInputStream(inputPath + "/"+ inputFile);
      out = new FileOutputStream(outputPath + "/" + inputFile);

      byte[] buffer = new byte[1024];
      int read;
      // read returns -1 at end of file; only the bytes actually read are written, so a final
      // partial chunk is not padded.
      while ((read = in.read(buffer)) != -1) {
        out.write(buffer, 0, read);
      }
      in.close();

      // write the output file
      out.flush();
      out.close();


    }

    catch (FileNotFoundException fnfe1)
    {
      Log.e("tag", fnfe1.getMessage());

      return false;
    }
    catch (Exception e)
    {
      // An exception may carry no message (a null target folder gives one), and Log.e throws on null.
      Log.e("tag", "" + e.getMessage());
      return false;
    }
    finally
    {
      // a failed open, read or write leaves the streams open otherwise
      try
      {
        if (in != null) in.close();
        if (out != null) out.close();
      }
      catch (Exception e)
      {
      }
    }

    return true;
  }


}
