/*
 * PhrasesModel wraps a code and a list of strings. Its nested NextPathModel groups a text with a
 * list of grid entries and a list of ProcessPhotoModel.ProcessPhotoLitterModel entries. Neither
 * class checks its input.
 */
package com.pelvolin.xlcg.entity;

import java.io.Serializable;
import java.util.List;

public class PhrasesModel implements Serializable {

    private String code;
    private List<String> serdata;

    @Override
    public String toString() {
        return "PhrasesModel{" +
                "code='" + code + '\'' +
                ", serdata=" + serdata +
                '}';
    }

    public void setSerdata(List<String> serdata) {
        this.serdata = serdata;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }


    public List<String> getSerdata() {
        return serdata;
    }

    public static class NextPathModel implements Serializable {

        private String mText;
        private List<GridModel.GridLitterModel> mGridModelArr;
        private List<ProcessPhotoModel.ProcessPhotoLitterModel> mAttModelArr;

        /**
         * The parameters are raw Lists assigned to typed fields, so the compiler only warns. A
         * list holding other element types is stored as is and fails with ClassCastException
         * later, when an element is read as the declared type. The lists are kept by reference,
         * not copied.
         */
        public NextPathModel(String text, List gridModelArr, List attModelArr) {
            mText = text;
            mGridModelArr = gridModelArr;
            mAttModelArr = attModelArr;
        }

        public String getText() {
            return mText;
        }

        public void setText(String text) {
            mText = text;
        }

        public List<GridModel.GridLitterModel> getGridModelArr() {
            return mGridModelArr;
        }

        public void setGridModelArr(List<GridModel.GridLitterModel> gridModelArr) {
            mGridModelArr = gridModelArr;
        }

        public List<ProcessPhotoModel.ProcessPhotoLitterModel> getAttModelArr() {
            return mAttModelArr;
        }

        public void setAttModelArr(List<ProcessPhotoModel.ProcessPhotoLitterModel> attModelArr) {
            mAttModelArr = attModelArr;
        }
    }
}
