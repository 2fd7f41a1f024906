package callback;

import cn.jaldenex.ocr.bean.TranslateBean;

import java.util.List;

/**
 * Gives the recognised blocks of the last capture as translation items.
 */
public interface OcrBlockProvider {

    List<TranslateBean> getBlockTranslateBeanList();
}
