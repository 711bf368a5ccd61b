/*
 * Estimates the external storage volume's total size and free space in whole megabytes. It flags
 * the device as low when free space falls under a fixed threshold.
 */
package com.qualaza.mmw.utils

import android.os.Environment

import java.io.File

class MemoryUtils {

    companion object {

        val TAG = "StorageManager"

        // return an approximate of total memory in MB
        fun totalMemory() : Double {
            val path = File(Environment.getExternalStorageDirectory().toString())
            val totalSize = path.totalSpace
            // Integer division drops the remainder before the conversion, so 1,610,612,736 bytes
            // gives 1536 MB.
            val totalMB = (totalSize / (1024 * 1024)).toDouble()
            return totalMB.toInt().toDouble()
        }

        // return an approximate of free size in MB
        fun freeMemory() : Double {
            val path = File(Environment.getExternalStorageDirectory().toString())
            val availableSize = path.freeSpace
            val freeMB = (availableSize / (1024 * 1024)).toDouble()
            return freeMB.toInt().toDouble()
        }

        /**
         * Returns true when free space is strictly under 50 MB, so exactly 50 counts as enough.
         */
        fun isDeviceLowMemory() : Boolean {

            // 50MB
            if(freeMemory() < 50) {
                return true
            }
            return false

        }

    }

}
