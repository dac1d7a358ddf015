/*
 * Combines a department list and a grid list in one object, reusing GridModel's nested entry types
 * rather than defining its own. serdata is a single GridLitterDicModel, so reading either list
 * goes through getSerdata() first and fails with NullPointerException if serdata is unset.
 */
package com.pelvolin.xlcg.entity;

import java.io.Serializable;
import java.util.List;

public class GridTypeThreeModel implements Serializable {

    private String code;
    private GridLitterDicModel serdata;

    @Override
    public String toString() {
        return "GridTypeThreeModel{" +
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

    public GridLitterDicModel getSerdata() {
        return serdata;
    }

    public void setSerdata(GridLitterDicModel serdata) {
        this.serdata = serdata;
    }


    public static class GridLitterDicModel implements Serializable {
        private List<GridModel.DepartmentModel.DepartLitterModel> depart;
        private List<GridModel.GridLitterModel> grid;

        /**
         * Prints grid before depart, the reverse of the field order; each list prints its entries
         * through their own toString.
         */
        @Override
        public String toString() {
            return "GridLitterDicModel{" +
                    "grid=" + grid +
                    ", depart=" + depart +
                    '}';
        }

        public List<GridModel.GridLitterModel> getGrid() {
            return grid;
        }

        public void setGrid(List<GridModel.GridLitterModel> grid) {
            this.grid = grid;
        }

        public List<GridModel.DepartmentModel.DepartLitterModel> getDepart() {
            return depart;
        }

        public void setDepart(List<GridModel.DepartmentModel.DepartLitterModel> depart) {
            this.depart = depart;
        }
    }
}
