package com.ralmebex.ecalc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * The list manager of every screen that keeps a list of items in its job folder. The "Key" extra
 * chooses the file and the default item (fDefault); the other managers only extend this class.
 * The user picks the selected item, adds, renames and deletes items; the list is written in
 * onPause, before the calling screen resumes and reloads it.
 */
public class saBoxFillManager extends Activity {
    private String sKey; // Description:  "BoxFill", "Grounding", ...
    private String sFile; // Description:  File of the list in the job folder.
    private String sDir; // Description:  Job folder.
    private ArrayList<saItem> alObject = new ArrayList<saItem>(); // Description:  Items of the file.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_manager);
        sKey = getIntent().getStringExtra("Key");
        fDefault(); // sets sFile
        sDir = getSharedPreferences("settings", Activity.MODE_PRIVATE).getString("sDirectory", "default");
        ((TextView) findViewById(R.id.texManagerJob)).setText("Job: " + sDir);
        alObject = saMainData.fLoad(getFilesDir() + "/" + sDir + "/" + sFile, this, alObject);
        if (alObject.size() == 0) alObject.add(fDefault());
        ((ListView) findViewById(R.id.lvManager)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fSelect(position);
            }
        });
        fSelect(fGetSelectedIndex()); // the first flagged one, as the screens read it
    }

    @Override
    public void onPause() {
        super.onPause();
        File dir = new File(getFilesDir() + "/" + sDir);
        if (!dir.exists()) dir.mkdir();
        saMainData.fSave(getFilesDir() + "/" + sDir + "/" + sFile, alObject, this);
    }

    /** The Key's file and default item. A new Key needs one case here. */
    private saItem fDefault() {
        switch (sKey == null ? "" : sKey) {
            case "Grounding": sFile = "grounding.ser"; return new saGrounding("new bond", true);
            case "Motor": sFile = "motors.ser"; return new saMotor("new motor", true);
            case "pipe": sFile = "pipe.ser"; return new saPipeFill("new pipe", true);
            default: sFile = "boxfill.ser"; return new saBoxFill("new box", true);
        }
    }

    /** Makes item i the only selected one and shows the list. */
    private void fSelect(int i) {
        ArrayList<String> names = new ArrayList<String>();
        for (int j = 0; j < alObject.size(); j++) {
            alObject.get(j).setbSelected(j == i);
            names.add(alObject.get(j).getName());
        }
        ListView lv = (ListView) findViewById(R.id.lvManager);
        lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
        lv.setItemChecked(i, true);
        ((EditText) findViewById(R.id.texManagerName)).setText(alObject.get(i).getName());
    }

    /** The first selected item, else 0. */
    private int fGetSelectedIndex() {
        for (int i = 0; i < alObject.size(); i++) if (alObject.get(i).getbSelected()) return i;
        return 0;
    }

    public void fAddClicked(View v) {
        alObject.add(fDefault());
        fSelect(alObject.size() - 1);
    }

    public void fRenameClicked(View v) {
        int i = fGetSelectedIndex();
        alObject.get(i).setName(((EditText) findViewById(R.id.texManagerName)).getText().toString());
        fSelect(i);
    }

    public void fDeleteClicked(View v) {
        alObject.remove(fGetSelectedIndex());
        if (alObject.size() == 0) alObject.add(fDefault());
        fSelect(0);
    }
}
