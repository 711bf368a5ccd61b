/*
 * Checks three-digit unlock codes and a support password. Each unlock check builds a string from
 * IDs plus today's date as yyyyMMdd and takes its CRC32. It then compares the last three decimal
 * digits of the checksum with the entered code, so a valid code changes when the date does.
 * validateUnlockCode chooses the job variant when the form has a job and the form variant
 * otherwise.
 */
package com.qualaza.mmw.utils;

import android.util.Log;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.utils.workflow.MMWResqPassword;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.zip.CRC32;

public class ValidateCodeUtils {
    public static boolean validateUnlockCode(String code, WorkflowType form) {
        if (form.getJob() != null) {
            return validateJobUnlockCode(code, form);
        } else {
            return validationFormUnlockCode(code, form);
        }
    }
    
    public static boolean validationLoneWorkersPinCode(String code, WorkflowType form) {
    	//GENERATE THE CODE AND VALIDATE IT
    	//"yyyyMMdd" -- dateFormat
    	DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    	// Only this check formats the date in UTC. The form and job checks use the device's
    	// default time zone, so near midnight their dates can differ from this one.
    	dateFormat.setTimeZone(TimeZone.getTimeZone("utc"));
    	String date = dateFormat.format(new Date());
    	//get userId
    	String compId = "" + DataModel.getInstance().getUser().getCompanyId();
    	String userId = DataModel.getInstance().getUser().getUserId();
    	String unlockString = compId + "-" + userId + "-" + date;
    	Log.d("VALIDATE CODE", "Unlock String is " + unlockString);
    	
    	CRC32 crc = new CRC32();
        // getBytes() uses the platform default charset, so the checksum depends on it for
        // non-ASCII IDs.
        crc.update(unlockString.getBytes());
        Long crc32 = crc.getValue();
        String crc32Str = String.valueOf(crc32);
        // Example: a checksum of 3735928559 leaves "559". A checksum of 1000042 leaves "042", so
        // the entered code must keep leading zeros.
        String last3Chars = crc32Str.substring(crc32Str.length()-3);
    	//RETURN IF THE CODE IS THE SAME
      return last3Chars.equals(code);
    }

    public static boolean validateSupportCode(String code)
    {
        if(MMWResqPassword.getPassword().equals(code)) {
            return true;
        }
        return false;

    }
    
    public static boolean validationFormUnlockCode(String code, WorkflowType form) {
    	//"yyyyMMdd" -- dateFormat
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    	String date = dateFormat.format(new Date());
        //get the userID and 
    	//get the form ID
    	String userid = DataModel.getInstance().getUser().getUserId();
    	// The empty-string prefix turns the template ID into text. The same applies to the company
    	// ID above.
    	String formId = "" + form.getWorkflowTemplateId();
    	String unlockString = userid + "-" + formId + "-" + date;
    	Log.d("VALIDATE CODE", "Unlock String is " + unlockString);
    	
        CRC32 crc = new CRC32();
        crc.update(unlockString.getBytes());
        Long crc32 = crc.getValue();
        String crc32Str = String.valueOf(crc32);
        String last3Chars = crc32Str.substring(crc32Str.length()-3);
        return last3Chars.equals(code);
    }
    

    /**
     * Uses only the job number and the date, with no user ID, so every user gets the same code for
     * a job on a given day. A null job number is concatenated as "null".
     */
    public static boolean validateJobUnlockCode(String code, WorkflowType form) {
        String jobNumber = form.getJobNumber();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String unlockString = jobNumber + "-" + dateFormat.format(new Date());

        CRC32 crc = new CRC32();
        crc.update(unlockString.getBytes());

        Long crc32 = crc.getValue();
        String crc32Str = String.valueOf(crc32);
        String last3Chars = crc32Str.substring(crc32Str.length()-3);
        return last3Chars.equals(code);
    }
}
