/*
 * A three-level category tree under a msg/code/type wrapper. serdata lists SelectQuesTypeModel
 * nodes, each with a name and a child list of SelectTypeBigModel. Those child lists hold
 * SelectTypeLitterModel leaves that carry only a name. toString at each level prints its children,
 * so printing the wrapper prints the whole tree.
 */
package com.pelvolin.xlcg.entity;

import java.io.Serializable;
import java.util.List;

public class SelectTypeModel implements Serializable {

    private String msg;
    private String code;
    private String type;
    private List<SelectQuesTypeModel> serdata;

    /**
     * Unlike CaseDetailModel's toString, this one prints all four fields.
     */
    @Override
    public String toString() {
        return "SelectTypeModel{" +
                "msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", type='" + type + '\'' +
                ", serdata=" + serdata +
                '}';
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSerdata(List<SelectQuesTypeModel> serdata) {
        this.serdata = serdata;
    }

    public List<SelectQuesTypeModel> getSerdata() {
        return serdata;
    }


    /**
     * Top level. A null child list prints as null and getChild returns null, so callers walking
     * the tree must check each level before iterating.
     */
    public static class SelectQuesTypeModel implements Serializable {

        private String name;
        private List<SelectTypeBigModel> child;

        @Override
        public String toString() {
            return "SelectQuesTypeModel{" +
                    "name='" + name + '\'' +
                    ", child=" + child +
                    '}';
        }

        public void setChild(List<SelectTypeBigModel> child) {
            this.child = child;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public List<SelectTypeBigModel> getChild() {
            return child;
        }


        /**
         * Middle level, the same shape as its parent: a name and a child list, here holding leaf
         * entries.
         */
        public static class SelectTypeBigModel implements Serializable {

            private String name;
            private List<SelectTypeLitterModel> child;

            /**
             * Example: a middle node named A with one leaf B prints SelectTypeBigModel{name='A',
             * child=[SelectTypeLitterModel{name='B'}]}.
             */
            @Override
            public String toString() {
                return "SelectTypeBigModel{" +
                        "name='" + name + '\'' +
                        ", child=" + child +
                        '}';
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setChild(List<SelectTypeLitterModel> child) {
                this.child = child;
            }

            public String getName() {
                return name;
            }

            public List<SelectTypeLitterModel> getChild() {
                return child;
            }


            /**
             * Leaf level with no child list, so the tree cannot go deeper than three levels.
             */
            public static class SelectTypeLitterModel implements Serializable {

                private String name;

                @Override
                public String toString() {
                    return "SelectTypeLitterModel{" +
                            "name='" + name + '\'' +
                            '}';
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }

}
