/*
 * Extends ComicBean with eight String fields recording where a comic was opened from and where the
 * reader left it, plus a static check for comic ids. Unlike the record beans, these fields have no
 * initializer, so each getter returns null until its setter runs. The id check stands alone and
 * reads no instance state.
 */
package com.solmetec.library.base.bean;

import android.text.TextUtils;

/**
 * 漫画基本信息 拓展
 * 来自哪个书架列表
 * 退出时所在的漫画页面
 */
public class RecordComicBean extends ComicBean{
     /**
      * All eight fields below default to null, so callers must handle null when reading any of
      * them.
      */
     private String parentBookName;
     private String parentBookId;
     private String parentBookStyle;
     private String parentBookIndex;
     private String exitScreen;
     private String elementOrder;
     private String elementPosition;
     private String gotoUrl;

     public static boolean legalComicId(String comicId) {
          // True only for a non-empty id made solely of ASCII letters and digits: "ab12" passes,
          // while "ab-12" and "" fail, and null fails at the isEmpty check before matches is
          // reached.
          return !TextUtils.isEmpty(comicId) &&comicId.matches("^[a-z0-9A-Z]+$");
     }


     public String getElementOrder() {
          return elementOrder;
     }

     public String getElementPosition() {
          return elementPosition;
     }

     public String getExitScreen() {
          return exitScreen;
     }

     public String getGotoUrl() {
          return gotoUrl;
     }

     public String getParentBookId() {
          return parentBookId;
     }

     public String getParentBookIndex() {
          return parentBookIndex;
     }

     public String getParentBookName() {
          return parentBookName;
     }

     public String getParentBookStyle() {
          return parentBookStyle;
     }

     public void setElementOrder(String elementOrder) {
          this.elementOrder = elementOrder;
     }

     public void setElementPosition(String elementPosition) {
          this.elementPosition = elementPosition;
     }

     public void setExitScreen(String exitScreen) {
          this.exitScreen = exitScreen;
     }

     public void setGotoUrl(String gotoUrl) {
          this.gotoUrl = gotoUrl;
     }

     public void setParentBookId(String parentBookId) {
          this.parentBookId = parentBookId;
     }

     public void setParentBookIndex(String parentBookIndex) {
          this.parentBookIndex = parentBookIndex;
     }

     public void setParentBookName(String parentBookName) {
          this.parentBookName = parentBookName;
     }

     public void setParentBookStyle(String parentBookStyle) {
          this.parentBookStyle = parentBookStyle;
     }
}
