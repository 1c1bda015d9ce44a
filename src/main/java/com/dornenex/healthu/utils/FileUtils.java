/*
 * Reads, writes and tests files on external storage and in the app's database directory.
 * writeString2File runs createSDDir, createFileInSDCard and writeBytes in that order, so the
 * target folder and file are recreated before the bytes go in. readString builds on readBytes in
 * the same way. Paths come from static fields computed once when the class loads. Most failures
 * are caught and printed, leaving null, false or an empty file as the result, while readFile
 * rethrows IO errors unchecked.
 */
package com.dornenex.healthu.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {
    public final static String PACKAGE_NAME = "com.dornenex.healthu";
    /**
     * 数据路径
     */
    public final static String DATABASE_PAGE_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME + "/databases";
    public final static String BASE_DATABASE_NAME = "nationalEnergy.db";
    public final static String BASE_DATABASE_PATH = DATABASE_PAGE_PATH + "/" + BASE_DATABASE_NAME;

    /**
     * Ends with a separator so the directory names appended below form valid paths.
     */
    private static String SDCardRoot = Environment.getExternalStorageDirectory().getPath() + File.separator;
    public static String APP_DIR = "lefu";
    public static String APP_INFO_FILENAME = "appinfo.json";
    public static String APP_INFO_PATH = SDCardRoot + APP_DIR + File.separator + APP_INFO_FILENAME;
    /**
     * 判断文件是否存在
     * @param strFile
     * @return
     */
    public static boolean isFileExists(String strFile){
        File f = new File(strFile);
        return f.exists();
    }

    /**
     * 保存字符串为文件
     * @param strAppInfo
     * @param charset
     */
    public static void writeString2File(String pFileName, String strAppInfo, String charset) {
        try {
            createSDDir(APP_DIR);
            File file = createFileInSDCard(pFileName, APP_DIR);
            byte[] filebytes = strAppInfo.getBytes(charset);
            writeBytes(file.getPath(), filebytes);
        } catch (Exception localException) {
            System.out.println(localException.getMessage());
        }
    }

    public static File createSDDir(String dirName) {
        // An existing entry at this path is deleted before mkdir. mkdir's result is only logged,
        // and the File is returned whether or not creation succeeded.
        File dir = new File(SDCardRoot + dirName);
        if (dir.exists()) {
            dir.delete();
        }
        boolean isSuccess=dir.mkdir();
        LogUtil.e("isSuccess"+isSuccess);
        return dir;
    }
    public static File createFileInSDCard(String fileName,String rootPath) {
        // An existing file is deleted and an empty one created, so earlier contents are lost. An
        // IOException is printed and the File is still returned.
        File file = new File(SDCardRoot +rootPath+File.separator
                + fileName);
        if (file.exists()){
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
    /**
     * 向文件中写数据
     * @param pathString
     * @param filebytes
     * @return
     */
    public static boolean writeBytes(String pathString, byte[] filebytes)
    {
        try {
            FileOutputStream fos = new FileOutputStream(pathString);
            fos.write(filebytes);
            fos.close();
            return true;
        } catch (Exception localException) {
            System.out.println(localException.toString());
            return false;
        }
    }


    public static String readString(String pPathString, String pCharset)
    {
        String str1 = null;
        // When readBytes fails it returns null, the String constructor then throws, the exception
        // is caught, and this method returns null.
        byte[] bytes = readBytes(pPathString);

        try
        {
            str1 = new String(bytes, pCharset);
        }
        catch (Exception localException)
        {
            System.out.println(localException.toString());
        }

        return str1;
    }

    /**
     * 读文件
     *
     * @param pPathString
     * @return
     */
    public static byte[] readBytes(String pPathString)
    {
        byte[] arrayOfByte = null;

        try
        {
            FileInputStream in = new FileInputStream(pPathString);
            // The array is sized from available() and filled by a single read call. On any
            // exception the method returns null.
            arrayOfByte = new byte[in.available()];

            in.read(arrayOfByte);
            in.close();
        }
        catch (Exception localException)
        {
            System.out.println(localException.getMessage());
        }

        return arrayOfByte;
    }
    /**
     * 读取文件信息
     *
     * @param filePath
     * @return
     */
    public static StringBuilder readFile(String filePath, String encoding) {
        return readFile(new File(filePath), encoding);
    }
    /**
     * 读取文件信息
     *
     * @param file
     * @return
     */
    public static StringBuilder readFile(File file, String encoding) {
        StringBuilder sb = new StringBuilder("");
        // A null argument or anything that is not a regular file gives null. An empty file gives
        // an empty builder.
        if (file != null && file.isFile()) {
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), encoding);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String tempString = null;
                while ((tempString = bufferedReader.readLine()) != null) {
                    // Lines are joined with CRLF once the builder holds text, so lines "a" and "b"
                    // become "a\r\nb".
                    if (!sb.toString().equals("")) {
                        sb.append("\r\n");
                    }
                    sb.append(tempString);
                }
                bufferedReader.close();
            } catch (IOException e) {
                // IO failures are rethrown unchecked rather than returned as null.
                throw new RuntimeException("IOException occurred. ", e);
            }
            return sb;
        }
        return null;
    }
    /**
     * 修改文件目录名称
     * @param path
     * @param name
     */
    public static File newFile(String path,String name) {
        // Stays null when path or name is null or empty.
        File file = null;
        if (path != null && !path.equals("")) {
            if (name != null && !name.equals("")) {
                // The parent of path, not path itself, is renamed. Its target is the directory
                // named name under SDCardRoot, which createSDDir has just deleted and recreated.
                String filePath = new File(path).getParent();
                File oldFile = new File(filePath);
                //如果文件夹下的文件或者目录存在则删除
                file  = createSDDir(name);
                oldFile.renameTo(file);
                LogUtil.e("新文件夹或者文件名称"+file.getPath());
            }
        }
        return file;
    }

    public static boolean isPicture(String fileUrl,String localUrl) {
        boolean isPicture = false;
        //用于判断是否为图片
        if (localUrl == null&&fileUrl==null) {
            return isPicture;
        } else if (fileUrl!=null){
            // fileUrl is matched by substring on dotted extensions, so "b.jpg?x" counts. localUrl
            // is matched on the bare text, so "png" anywhere in the path matches.
            if (fileUrl.contains(".png") || fileUrl.contains(".jif")||fileUrl.contains(".jpg")||fileUrl.contains(".bmp")||fileUrl.contains(".jpeg")||fileUrl.contains(".webp")) {
                isPicture = true;
            }
        } else {
            if (localUrl.contains("png") || localUrl.contains("jif")||localUrl.contains("jpg")||localUrl.contains("bmp")||localUrl.contains("jpeg")||localUrl.contains("webp")) {
                isPicture = true;
            }
        }
        return isPicture;

    }
    /**
     * 是否是GIF动态图片
     *
     * @param fileUrl
     * @return
     */
    public static boolean isGifFile(String fileUrl) {
        if (fileUrl == null) {
            return false;
        } else if (fileUrl.contains(".gif")||fileUrl.contains(".GIF")) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 是否是jpg格式的图片
     */
    public static boolean isJpgFile(File file) {
        try {
            FileInputStream fis = new FileInputStream(file);
            // Holds the file's first two bytes and last two bytes.
            int[] jpgSgin = new int[4];
            jpgSgin[0] = fis.read();
            jpgSgin[1] = fis.read();
            // After two reads, skipping all but two of the remaining bytes leaves the stream on
            // the final two bytes.
            fis.skip(fis.available() - 2);
            jpgSgin[2] = fis.read();
            jpgSgin[3] = fis.read();
            fis.close();
            // 255,216 and 255,217 are the JPEG start-of-image and end-of-image markers, 0xFFD8 and
            // 0xFFD9.
            if (jpgSgin[0] == 255
                    && jpgSgin[1] == 216
                    && jpgSgin[2] == 255
                    && jpgSgin[3] == 217) {
                return true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static File createDBFile() {
        // Any existing file at the database path is deleted and replaced by an empty one. An
        // IOException is printed and the File is still returned.
        File file = new File(BASE_DATABASE_PATH);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

}
