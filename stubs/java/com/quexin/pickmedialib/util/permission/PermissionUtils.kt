// Stand-in for the PickMediaLib library, written from its callers.
package com.quexin.pickmedialib.util.permission

import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

object PermissionUtils {
    private var next = 0

    @JvmStatic
    fun requestPermission(activity: ComponentActivity, message: String, callback: PermissionCallback, vararg permissions: String) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.onGranted()
            return
        }
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register("perm" + ++next, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher.unregister()
            if (permissions.all { result[it] == true }) {
                callback.onGranted()
            } else {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                callback.onDenied()
            }
        }
        launcher.launch(arrayOf(*permissions))
    }

    interface PermissionCallback {
        fun onGranted()
        fun onDenied() {}
    }
}
