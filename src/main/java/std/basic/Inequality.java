/*
 * Models a linear half-space a*x+b*y+c*z+d > 0, or >= 0 when equals is set, and tests points
 * against it. The string constructor relies on parse, which reads the coefficients from the left
 * side of the text, moves the right-side number into d, and negates everything for a '<' relation,
 * so the stored form always tests "greater than". satisfies evaluates the linear expression.
 * getAlpha gives the weight at which that expression crosses zero between two points.
 */
package std.basic;

import java.io.DataInputStream;
import java.io.IOException;

import std.basic.parser.Coef;
import std.basic.parser.Item;
import std.basic.parser.Term;

/**
 * 不等式の処理を行うクラスです。
 */
public class Inequality{
    public float a, b, c, d;
    public boolean equals;

    /**
     * 不等式を <a>x+<b>y+<c>z+<d> (別({=|<|>|≦|≧}0) で初期化する。
     */
    public Inequality(double a, double b, double c, double d){
        this.a = (float)a; this.b = (float)b; this.c = (float)c; this.d = (float)d;
    }
    /**
     * 不等式を <a>x+<b>y+<c>z+<d> (別({=|<|>|≦|≧}0) で初期化する。
     */
    public Inequality(float a, float b, float c, float d){
        this.a = a; this.b = b; this.c = c; this.d = d;
    }
    /**
     * <式1>( <|> <式2> ) の形になっている式より、
     * 結界値を出す。{<|<=|>|>=} 0の形に直しても良いが、
     * parseを使うと { x+2y-2 < z }等とうい式も指定できる。
     * 識別名は x,y,z を使う。
     */
    public Inequality(String inequality){
        parse(inequality);
    }
    /**
     * 二つの点p1, p2 を内挿して(なくても可)可能とする一線上の点を求める。
     */
    public final float getAlpha(Vector3 p1, Vector3 p2){
        // alpha is the weight on p1 where alpha*v1+(1-alpha)*v2 is zero; for example v1=2 and
        // v2=-2 give -2/-4 = 0.5, the midpoint.
        float v1 = a*p1.x+b*p1.y+c*p1.z+d;
        float v2 = a*p2.x+b*p2.y+c*p2.z+d;
        // Equal values would divide by zero, so 1 is returned instead.
        if(v1==v2) return 1;
        return v2/(v2-v1);
    }
    /**
     * テスト用。
     */
    public static void main(String[] args) throws IOException{
        Inequality inequality = new Inequality(args[0]);
        System.err.println(inequality.toString());
        DataInputStream dis = new DataInputStream(System.in);
        String line;
        // Each stdin line is parsed into a Vector3 and tested against the inequality from args[0].
        while((line=dis.readLine())!=null){
            Vector3 v=new Vector3(line);
            System.err.println("Ans="+inequality.satisfies(v));
        }
    }
    /**
     * 「<式1>( <|> <式2> ) の形になっている式」
     * {=|<|>|>=|<=} 0の形に直しても良いが、
     * parseを使うと { x+2y-2 < z }等とうい式も指定できる。
     * 識別名は x,y,z を使う。
     */
    public void parse(String inequality){
        int mode;
        // '>' is tried first, so ">=" and ">" select mode 1; otherwise "<" or "<=" selects mode 0,
        // and for "<=" the '=' is left at the start of the right side.
        String[] termList = Str.toArray(inequality, ">");
        if(termList.length == 2){ mode=1; }else{
            termList = Str.toArray(inequality, "<");
            if(termList.length == 2){ mode=0; }else
                throw new IllegalArgumentException("Invalid inequality:"+inequality);
        }
        Term term = new Term(termList[0]);
        String name;
        float    coef, value;
        for(int x=0; x<term.item.length; x++){
            Item item = term.item[x];
            boolean i=false, n=false;
            name = null;
            coef = 0;
            for(int y=0; y<item.coef.length; y++){
                Coef c = item.coef[y];
                if(c.isNumber()){
                    if(n) throw new IllegalArgumentException("Invalid item:"+inequality);
                    coef = c.value; n = true;
                }else{
                    if(i) throw new IllegalArgumentException("Invalid item:"+inequality);
                    name = c.symbol; i = true;
                }
            }
            // An item with no symbol is the constant term 'C', and an item with no number has
            // coefficient 1.
            if(!i) name = "C";
            if(!n) coef = 1;

            if(name.length()!=1) throw new IllegalArgumentException("Invalid symbol:"+name);
            if(term.item[x].sign) coef = -coef;
            switch(name.charAt(0)){
            case 'x': case 'X': a = coef; break;
            case 'y': case 'Y': b = coef; break;
            case 'z': case 'Z': c = coef; break;
            case 'C': d = coef; break;
            }
        }
        // A leading '=' marks the relation as inclusive; what is left of the right side must be a
        // number for Str.parseFloat.
        if(termList[1].charAt(0) == '='){
            termList[1] = termList[1].substring(1, termList[1].length());
            equals = true;
            if(termList[1].length()==0){
                throw new IllegalArgumentException("Invalid right term:"+inequality);
            }
        }
        value = Str.parseFloat(termList[1]);

        // Subtracting the right-side constant moves it to the left. With the '<' negation below,
        // "x<3" becomes a=-1, d=3, so x=2 gives 1 > 0 and is satisfied.
        d -= value;
        if(mode == 0){ a = -a; b = -b; c = -c; d = -d; }
    }

    public final boolean satisfies(float x, float y, float z){
        float r = a*x+b*y+c*z+d;
        // An exact float zero counts only for inclusive relations.
        if(equals && r==0) return true;
        return r > 0;
    }
    /**
     * vがこの不等式を満たすかを判定する。
     */
    public final boolean satisfies(Vector3 v){
        return satisfies(v.x, v.y, v.z);
    }
    public String toString(){
        if(equals)
            return a+"*x+"+b+"*y+"+c+"*z+"+d+">=0";
        else
            return a+"*x+"+b+"*y+"+c+"*z+"+d+">0";
    }
}
