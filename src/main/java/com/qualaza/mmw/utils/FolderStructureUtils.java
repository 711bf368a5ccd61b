package com.qualaza.mmw.utils;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * This class provides useful
 * file paths of different types
 */
public class FolderStructureUtils
{

    /**
     * Every folder constant ends in "/" so it can be appended directly to a structure and followed
     * by a file name.
     */
    public static final String USER_SIGNATURES = "signatures/";
    public static final String SECONDARY_USER_SIGNATURES = "secondary_user_signatures/";
    public static final String PHOTOS = "photos/";
    public static final String VIDEOS = "videos/";
    public static final String ATTACHMENTS = "attachments/";
    public static final String RTAS = "rta_photos/";
    public static final String VEHICLE_CHECK_FOLDER = "vehicle_checks/";
    public static final String ASSETS = "asset_photos/";

    /**
     * Method used for getting a vehicle check
     * signature file path.
     *
     * @return signature file path
     */
    public static String getVehicleSignatureFilePath()
    {
        String folderStructure = getFolderStructureNonJob(VEHICLE_CHECK_FOLDER);
        return filePathTypeDefined(folderStructure, ".png");
    }

    public static String getVehicleImagesFilePath()
    {
        String folderStructure = getFolderStructureNonJob(VEHICLE_CHECK_FOLDER);
        return filePathTypeDefined(folderStructure, ".jpeg");
    }

    /**
     * Method used for getting a signature file
     * path from job id, workflow type and object id.
     *
     * @param jobId        - job id
     * @param type         - workflow type
     * @param mode_cell_id - object id
     * @return signature file path
     */
    public static String getSignatureFilePath(String jobId, Enum type, String mode_cell_id)
    {
        String folderStructure = getFolderStructure(jobId, type, mode_cell_id, USER_SIGNATURES);
        return filePathTypeDefined(folderStructure, ".png");
    }

    /**
     * Method used for getting missing signature file
     * path from a date and folder name.
     *
     * @param date       - selected date
     * @param folderName - folder name
     * @return signature file path
     */
    public static String getMissingSignatureFilePath(Date date, String folderName)
    {
        String folderStructure = getMissingSignatureStructure(date, folderName, USER_SIGNATURES);
        return filePathTypeDefined(folderStructure, ".png");
    }

    /**
     * Method used for getting a secondary signature file
     * path from job id, workflow type and object id.
     *
     * @param jobId  - job id
     * @param type   - workflow type
     * @param itemId - object id
     * @return signature file path
     */
    public static String getSecondarySignatureFilePath(String jobId, Enum type, String itemId)
    {
        String folderStructure = getFolderStructure(jobId, type, itemId, SECONDARY_USER_SIGNATURES);
        return filePathTypeDefined(folderStructure, ".png");
    }

    /**
     * Method used for getting a photo file
     * path from job id, workflow type and object id.
     *
     * @param jobId   - job id
     * @param type    - workflow type
     * @param cell_id - object id
     * @return photo file path
     */
    public static String getPhotoFilePath(String jobId, Enum type, String cell_id, String formType)
    {
        String folderStructure = getFolderStructure(jobId, type, cell_id, PHOTOS);
        return filePathTypeDefined(folderStructure, ".jpeg");
    }

    /**
     * Method used for getting a video file
     * path from job id, workflow type and object id.
     *
     * @param jobId   - job id
     * @param type    - workflow type
     * @param cell_id - object id
     * @return video file path
     */
    public static String getVideoFilePath(String jobId, Enum type, String cell_id, String fileName)
    {
        String folderStructure = getFolderStructure(jobId, type, cell_id, VIDEOS);
        return filePathTypeDefined(folderStructure, ".mp4");
    }

    /**
     * Method used for getting missing photo file path
     * from a date and folder name.
     *
     * @param date       - selected date
     * @param folderName - folder name
     * @return photo file path
     */
    public static String getMissingPhotoFilePath(Date date, String folderName, String fileName)
    {
        String folderStructure = getMissingPhotoFolderStructure(date, folderName, PHOTOS);
        return filePathTypeDefined(folderStructure, ".jpeg");
    }

    /**
     * Method used for getting missing video file path
     * from a date and folder name.
     *
     * @param date       - selected date
     * @param folderName - folder name
     * @return video file path
     */
    public static String getMissingVideoFilePath(Date date, String folderName, String fileName)
    {
        String folderStructure = getMissingPhotoFolderStructure(date, folderName, VIDEOS);
        return filePathTypeDefined(folderStructure, ".mp4");
    }

    /**
     * Method used for getting photo file path
     *
     */
    public static String getAssetPhotoFilePath()
    {
        String folderStructure = getFolderStructureNonJob(ASSETS);
        return filePathTypeDefined(folderStructure, ".jpeg");
    }

    /**
     * Method used for getting photo file path
     *
     */
    public static String getRtaFilePath()
    {
        String folderStructure = getFolderStructureNonJob(RTAS);
        return filePathTypeDefined(folderStructure, ".jpeg");
    }

    public static String getAttachmentFilePath(String jobId, Enum type, String itemId, String name)
    {
        String folderStructure = getFolderStructure(jobId, type, itemId, ATTACHMENTS);
        return filepathType(folderStructure, name);
    }

    /**
     * Method used for getting a concatenated
     * string of folder structure and file name
     * in a form of full path to a file in Media
     * storage.
     *
     * @param folderStructure - folder structure string
     * @param type            - type of file required (image/video)
     * @return full file path string
     */
    private static String filePathTypeDefined(String folderStructure, String type)
    {
        // The file name is built from the folder and a random UUID, then the extension is
        // appended, e.g. "12/2024/3/7/vehicle_checks/" + uuid + ".png".
        String filePath = folderStructure + getPhotoFileName(folderStructure) + type;

        // Now check for "/" added at front
        String prefix = String.valueOf(filePath.charAt(0));
        // substring(0) returns the same string, so a leading "/" is kept; the paths built in this
        // class start with the company id, not "/".
        if (prefix.equals("/"))
            return filePath.substring(0);
        return filePath;
    }

    private static String filepathType(String folderStructure, String strPath)
    {
        // Only the text after the last "/" of the given path is kept, so a full source path
        // becomes a bare file name; a name with no "/" is used whole.
        return folderStructure + strPath.substring(strPath.lastIndexOf("/") + 1);
    }

    /**
     * Method used for getting a folder structure
     * based on the current date that is not tied to a job.
     *
     * @param type - folder to be added at the end
     * @return folder structure
     */
    public static String getFolderStructureNonJob(String type)
    {
        // Getting current date from the calendar object
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get 1 for January through 12 for
        // December.
        int monthNo = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // The date parts are not zero-padded, so 7 March gives ".../2024/3/7/"; each call takes
        // its own Calendar instance, so a run across midnight could mix two days.
        return DataModel.getInstance().getUser().getCompanyId() + "/" + year + "/" + monthNo + "/" + dayOfMonth + "/" + type;
    }

    /**
     * Path layout is company/year/month/day/[check/]id/folder; only the FORM workflow type gets
     * the extra "check" level.
     */
    public static String getFolderStructure(String jobId, Enum type, String mode_cell_id, String folder)
    {
        // Getting the created-at date
        Date currentDate = DateUtils.getCreatedAtDateFormat();

        // The date comes from the created-at value rather than the current clock, so files of one
        // record share a day folder.
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);

        int companyID = DataModel.getInstance().getUser().getCompanyId();
        int year = c.get(Calendar.YEAR);
        int monthNumber = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        // The comparison is by reference, which works for enum constants since each exists once.
        if (type == WorkflowNavigationActivity.WORKFLOWTYPE.FORM) {
            return companyID + "/" + year + "/" + monthNumber + "/" + day + "/" + "check" + "/" + mode_cell_id + "/" + folder;
        } else {
            return companyID + "/" + year + "/" + monthNumber + "/" + day + "/" + mode_cell_id + "/" + folder;
        }
    }

    /**
     * Method used for getting a path to a file where
     * folder structure is incorporated.
     *
     * @param date       - selected date by the user
     * @param folderName - name of the folder
     * @param folder     - type of folder to be added
     * @return file path with a full folder structure
     */
    public static String getMissingSignatureStructure(Date date, String folderName, String folder)
    {
        // Same layout as the photo structure; the folder name takes the place of the record id.
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        int companyID = DataModel.getInstance().getUser().getCompanyId();
        int year = c.get(Calendar.YEAR);
        int monthNumber = c.get(Calendar.MONTH) + 1;
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

        return companyID + "/" + year + "/" + monthNumber + "/" + dayOfMonth + "/" + folderName + "/" + folder;
    }

    /**
     * Method used for getting a path to a file where
     * folder structure is incorporated.
     *
     * @param date       - selected date by the user
     * @param folderName - name of the folder
     * @param folder     - type of folder to be added
     * @return file path with a full folder structure
     */
    public static String getMissingPhotoFolderStructure(Date date, String folderName, String folder)
    {
        // Identical in layout to the missing-signature structure; both use the caller's chosen
        // date, not today.
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        int companyID = DataModel.getInstance().getUser().getCompanyId();
        int year = c.get(Calendar.YEAR);
        int monthNumber = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        return companyID + "/" + year + "/" + monthNumber + "/" + day + "/" + folderName + "/" + folder;
    }

    /**
     * This method generates a file name
     * using the UUID class.
     *
     * @return file name
     */
    private static String getPhotoFileName()
    {
        // A random UUID string is used so names do not collide within a folder.
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    /**
     * This method generates name of the file
     *
     * @param folderStructure - folder the file is placed in
     * @return file name
     */
    public static String getPhotoFileName(String folderStructure)
    {
        // The existence check is made against the folder string as given, which is relative, so it
        // resolves against the process working directory.
        StringBuilder filePath = new StringBuilder(folderStructure);
        String photo_file_path = getPhotoFileName();
        // A second UUID is generated for the check, so the name checked is not the name returned.
        filePath.append(getPhotoFileName());
        File file = new File(filePath.toString());
        // On a clash the method recurses and draws fresh names until no file exists.
        return file.exists()
                ?
                getPhotoFileName(folderStructure)
                :
                photo_file_path;
    }

    /**
     * This method is used to get the
     * path of a log file.
     *
     * @param currentMonth - month number
     * @param logType      - type of log
     * @return log file path
     */
    public static String getLogFileType(int currentMonth, String logType)
    {
        // The month is used as given, so callers decide whether it is zero-based; the result is
        // company/logs/month/type.txt.
        return DataModel.getInstance().getUser().getCompanyId() + "/logs/" + currentMonth + "/" + logType + ".txt";
    }

}
