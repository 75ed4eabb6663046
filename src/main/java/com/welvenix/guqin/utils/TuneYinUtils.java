package com.welvenix.guqin.utils;

/**
 * 根据基音返回以其为中心的相邻五个音名
 */
public class TuneYinUtils {
    public static String[] getYin(String base){
        String s1 = "C",s2 = "C#",s3 = "D",s4 = "D#",s5="E",s6="F",
                s7="F#",s8="G",s9="G#",s10="A",s11="A#",s12="B";

        if (base.equalsIgnoreCase(s12)){  //B
            return  new String[]{s10,s11,s12,s1,s2};

        }else if (base.equalsIgnoreCase(s1)){  //C
            return  new String[]{s11,s12,s1,s2,s3};

        }else if (base.equalsIgnoreCase(s2)){  //C#
            return  new String[]{s12,s1,s2,s3,s4};

        }else if (base.equalsIgnoreCase(s3)){  //D
            return  new String[]{s1,s2,s3,s4,s5};

        }else if (base.equalsIgnoreCase(s4)){   //D#
            return  new String[]{s2,s3,s4,s5,s6};

        }else if (base.equalsIgnoreCase(s5)){  //E
            return  new String[]{s3,s4,s5,s6,s7};

        }else if (base.equalsIgnoreCase(s6)){  //F
            return  new String[]{s4,s5,s6,s7,s8};

        }else if (base.equalsIgnoreCase(s7)){  //F#
            return  new String[]{s5,s6,s7,s8,s9};

        }else if (base.equalsIgnoreCase(s8)){  //G
            return  new String[]{s6,s7,s8,s9,s10};

        }else if (base.equalsIgnoreCase(s9)){  //G#
            return  new String[]{s7,s8,s9,s10,s11};

        }else if (base.equalsIgnoreCase(s10)){  //A
            return  new String[]{s8,s9,s10,s11,s12};
        } else{  //A#及其他
            return  new String[]{s9,s10,s11,s12,s1};
        }
    }
}
