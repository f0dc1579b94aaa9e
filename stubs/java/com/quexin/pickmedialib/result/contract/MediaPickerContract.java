// Stand-in for the PickMediaLib library, written from its callers.
package com.quexin.pickmedialib.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import androidx.activity.result.contract.ActivityResultContract;
import com.quexin.pickmedialib.model.MediaPickerResult;
import com.quexin.pickmedialib.param.MediaPickerParameter;

public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {
    private Context context;

    @Override
    public Intent createIntent(Context context, MediaPickerParameter input) {
        this.context = context.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(input.imageOnly ? "image/*" : "*/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (input.max > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        return intent;
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) return new MediaPickerResult(false, null);
        String path = uri.toString();
        if ("file".equals(uri.getScheme())) path = uri.getPath();
        else if ("content".equals(uri.getScheme()) && context != null) {
            try (Cursor c = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                if (c != null && c.moveToFirst() && c.getString(0) != null) path = c.getString(0);
            } catch (RuntimeException ignored) { // provider without a _data column
            }
        }
        return new MediaPickerResult(true, path);
    }
}
