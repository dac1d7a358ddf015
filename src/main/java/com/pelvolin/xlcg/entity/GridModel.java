/*
 * Two parallel wrappers, each a code plus a list. GridModel holds GridLitterModel grid entries,
 * and its nested DepartmentModel holds DepartLitterModel department entries. GridTypeThreeModel
 * reuses both entry types, so changing a field here changes that model's content too.
 */
package com.pelvolin.xlcg.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:    网格三级联动返回类
 */
public class GridModel implements Serializable {

    private String code;
    private List<GridLitterModel> serdata;

    @Override
    public String toString() {
        return "GridModel{" +
                "code='" + code + '\'' +
                ", serdata=" + serdata +
                '}';
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<GridLitterModel> getSerdata() {
        return serdata;
    }

    public void setSerdata(List<GridLitterModel> serdata) {
        this.serdata = serdata;
    }


    /**
     * One grid entry. gridVertex is a raw List, so its element type is unchecked, and personlist
     * is a single String rather than a list. isSelect is a boxed Boolean that stays null until
     * setSelect is called, so unboxing getSelect() into a boolean on an untouched entry throws
     * NullPointerException.
     */
    public static class GridLitterModel implements Serializable {

        private String gridName;
        /**
         * Capitalised field name; getId and setId are the only way in. setId can assign without
         * this. because its parameter id differs from Id in case.
         */
        private String Id;
        private String personlist;
        private List gridVertex;
        private Boolean isSelect;

        /**
         * Leaves out isSelect, so the selection state never appears in this output.
         */
        @Override
        public String toString() {
            return "GridLitterModel{" +
                    "gridName='" + gridName + '\'' +
                    ", Id='" + Id + '\'' +
                    ", personlist='" + personlist + '\'' +
                    ", gridVertex=" + gridVertex +
                    '}';
        }

        public String getGridName() {
            return gridName;
        }

        public void setGridName(String gridName) {
            this.gridName = gridName;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getPersonlist() {
            return personlist;
        }

        public void setPersonlist(String personlist) {
            this.personlist = personlist;
        }

        public List getGridVertex() {
            return gridVertex;
        }

        public void setGridVertex(List gridVertex) {
            this.gridVertex = gridVertex;
        }

        public void setSelect(Boolean select) {
            isSelect = select;
        }

        public Boolean getSelect() {
            return isSelect;
        }
    }

    /**
     * A separate wrapper for department lists with its own code; nothing links a department entry
     * to a grid entry.
     */
    public static class DepartmentModel implements Serializable {

        private String code;
        private List<DepartLitterModel> serdata;

        @Override
        public String toString() {
            return "DepartmentModel{" +
                    "code='" + code + '\'' +
                    ", serdata=" + serdata +
                    '}';
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<DepartLitterModel> getSerdata() {
            return serdata;
        }

        public void setSerdata(List<DepartLitterModel> serdata) {
            this.serdata = serdata;
        }

        /**
         * Only an id and a name, both Strings, with no checks.
         */
        public static class DepartLitterModel implements Serializable {

            private String departId;
            private String departName;

            @Override
            public String toString() {
                return "GridDeparmentModel{" +
                        "departId='" + departId + '\'' +
                        ", departName='" + departName + '\'' +
                        '}';
            }

            public void setDepartName(String departName) {
                this.departName = departName;
            }

            public void setDepartId(String departId) {
                this.departId = departId;
            }

            public String getDepartId() {
                return departId;
            }

            public String getDepartName() {
                return departName;
            }
        }
    }
}
