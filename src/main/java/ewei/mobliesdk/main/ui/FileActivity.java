/*
 * Browses external storage in a ListView, with a parallel File list backing the rows. Tapping a
 * directory re-lists it in place; tapping a file sets RESULT_OK with its path and finishes.
 */
package ewei.mobliesdk.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.base.ParentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 选择本地文件：浏览外部存储的目录，点中文件后以 filePath 返回其路径
 */
public class FileActivity extends ParentActivity {
    /**
     * Row i of fileAdapter always shows files.get(i); showDir clears and fills both together to
     * keep them aligned.
     */
    private final List<File> files = new ArrayList<File>();
    private ArrayAdapter<String> fileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ewei_sdk_activity_file);
        initTitle("选择文件");
        ListView fileList = (ListView) findViewById(R.id.ewei_sdk_file_list);
        fileAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        fileList.setAdapter(fileAdapter);
        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    showDir(file);
                } else {
                    Intent data = new Intent();
                    data.putExtra("filePath", file.getPath());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        showDir(Environment.getExternalStorageDirectory());
    }

    /** 列出目录：上级目录在前，其后子目录和文件按名称排列 */
    private void showDir(File dir) {
        files.clear();
        fileAdapter.clear();
        // listFiles returns null for unreadable or missing directories, which shows an empty
        // listing, plus .. where allowed.
        File[] children = dir.listFiles();
        List<File> sorted = children == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(children));
        // File's natural order compares path strings, so directories and files are mixed together,
        // sorted case-sensitively on Unix.
        Collections.sort(sorted);
        // The .. row is left out at the storage root, so that row never leads above it.
        if (!dir.equals(Environment.getExternalStorageDirectory()) && dir.getParentFile() != null) {
            files.add(dir.getParentFile());
            fileAdapter.add("..");
        }
        for (File file : sorted) {
            files.add(file);
            fileAdapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
    }
}
