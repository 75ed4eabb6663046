/*
 * Returns five note names centred on a base note: the two semitones below it, the base itself, and
 * the two above, wrapping around the twelve-note scale.
 */
package com.welvenix.guqin.utils;

/**
 * 根据基音返回以其为中心的相邻五个音名
 */
public class TuneYinUtils {
    public static String[] getYin(String base){
        String c = "C",cSharp = "C#",d = "D",dSharp = "D#",e="E",f="F",
                fSharp="F#",g="G",gSharp="G#",a="A",aSharp="A#",b="B";

        // Matching ignores case, so "c#" selects the C# row; base must not be null, or the
        // equalsIgnoreCase call throws.
        if (base.equalsIgnoreCase(b)){  //B
            // The window wraps past B, so B yields A, A#, B, C, C#.
            return  new String[]{a,aSharp,b,c,cSharp};

        }else if (base.equalsIgnoreCase(c)){  //C
            return  new String[]{aSharp,b,c,cSharp,d};

        }else if (base.equalsIgnoreCase(cSharp)){  //C#
            return  new String[]{b,c,cSharp,d,dSharp};

        }else if (base.equalsIgnoreCase(d)){  //D
            return  new String[]{c,cSharp,d,dSharp,e};

        }else if (base.equalsIgnoreCase(dSharp)){   //D#
            return  new String[]{cSharp,d,dSharp,e,f};

        }else if (base.equalsIgnoreCase(e)){  //E
            return  new String[]{d,dSharp,e,f,fSharp};

        }else if (base.equalsIgnoreCase(f)){  //F
            return  new String[]{dSharp,e,f,fSharp,g};

        }else if (base.equalsIgnoreCase(fSharp)){  //F#
            return  new String[]{e,f,fSharp,g,gSharp};

        }else if (base.equalsIgnoreCase(g)){  //G
            return  new String[]{f,fSharp,g,gSharp,a};

        }else if (base.equalsIgnoreCase(gSharp)){  //G#
            return  new String[]{fSharp,g,gSharp,a,aSharp};

        }else if (base.equalsIgnoreCase(a)){  //A
            return  new String[]{g,gSharp,a,aSharp,b};
        } else{  //A#及其他
            return  new String[]{gSharp,a,aSharp,b,c};
        }
    }
}
