package request;

import android.text.TextUtils;

import cn.lorrolix.bean.upload.UploadTokenBean;
import cn.lorrolix.network.base.ListRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One upload token (and object key) per file, in the order of the files.
 */
public class UploadTokenRequest extends ListRequest<UploadTokenBean> {

    public UploadTokenRequest() {
        setCacheKeySuffix("upload/token");
    }

    public void setFiles(List<File> files) {
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        requestBean.fileNames = TextUtils.join(",", names);
    }
}
