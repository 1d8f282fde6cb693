package SelteFen;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Stack;

public class Calculation
{
  String formula;
  String[] tagName;
  ArrayList tran = new ArrayList(); //replace tagname with symbol $
  Stack stacktran = new Stack(); //caculate temp stack
  Stack stackop = new Stack(); //operator temp stack
  double finalresult = 0;
  float[] resultArray;
  char sign2 = '-';
  String errMsg = "";
  ArrayList OperatorArray = new ArrayList();
  int size = 0;
  Hashtable hash = new Hashtable();
  DBServer dbsvr;
  int iError = 0; //error count for the error log
  String ErrorTag = ""; //last tag name used, for the error log

  static final float invalidData = -9999.0F;

  public Calculation()
  {

    OperatorArray.add(new PlusOperator());
    OperatorArray.add(new MinusOperator());
    OperatorArray.add(new MultiOperator());
    OperatorArray.add(new DivideOperator());
    OperatorArray.add(new RootOperator());
    OperatorArray.add(new LogOperator());

  }

  public ArrayList getOperatorArray()
  {
    return OperatorArray;
  }

  public boolean isRightFormula(String[] tagName, String formuStr)
  {
    char c = '\u0000';
    tran.clear();
    stackop.clear();
    String str = "";
    int indextemp = 0;
    boolean result = true;
    boolean bminus = false;
    String optString = "";
    Operator tempOpt = null;

    try
    {
      this.formula = formuStr;
      this.errMsg = "";
      this.tagName = tagName;
      stackop.push("#");

      for (int i = 0; i < this.formula.length(); i++)
      {

        c = this.formula.charAt(i);
        if (c == ' ')
        {
          ;
        }
        else
        if ((c == '"'))
        {
          if (!pushOperator(optString))
          {
            return false;
          }
          optString = "";

          indextemp = this.formula.indexOf("\"", i + 1);
          if (indextemp == -1)
          {
            this.errMsg = "演算式は違います";
            return false;
          }

          if (!isTagName(this.formula.substring(i + 1, indextemp)))
          {
            this.errMsg = "タグ名称は違います";
            return false;
          }
          tran.add("$" + this.formula.substring(i + 1, indextemp));

          i = indextemp;
        }
        else
        if ((c >= '0') && (c <= '9'))
        {
          if (!pushOperator(optString))
          {
            return false;
          }
          optString = "";


          str = String.valueOf(c);
          for (indextemp = i + 1; indextemp < this.formula.length();
                          indextemp++)
          {
            c = this.formula.charAt(indextemp);
            if (((c < '0') || (c > '9')) && (c != '.'))
            {
              break;
            }
            else //number
            {
              str = str + c;
            }
          }
          // caculate sign
          if (i == 0)
          {
            bminus = false;
          }
          else
          if ((this.formula.charAt(i - 1) == this.sign2) &&
              ((i == 1) || (this.formula.charAt(i - 2) == '(')))
          {
            bminus = true;
          }
          else
          {
            bminus = false;
          }
          if (bminus)
          {
            str = String.valueOf(Double.valueOf(str).doubleValue() * -1);
          }
          //caculate sign end
          tran.add(str);

          i = indextemp - 1;
        }
        else
        if (c == '(')
        {
          if (i != 0)
          {
            if (Character.isDigit(this.formula.charAt(i - 1)))
            {
              return false;
            }
          }
          if (!pushOperator(optString))
          {
            return false;
          }
          optString = "";

          stackop.push("(");
        }
        else
        if (c == ')')
        {
          if (i + 1 != this.formula.length())
          {
            if (Character.isDigit(this.formula.charAt(i + 1)))
            {
              return false;
            }
          }
          for (int itemp = stackop.size() - 1; itemp >= 0; itemp--)
          {
            if (stackop.get(itemp).toString() == "(")
            {
              for (int j = stackop.size() - 1; j > itemp; j--)
              {
                tran.add(stackop.pop()); //* / + -
              }

              stackop.pop(); //pop out "(" string
              if ( (!stackop.get(stackop.size() - 1).toString().
                    equals("("))   //if not null"(",add to arraylist
                   &&
                  (!stackop.get(stackop.size() - 1).toString().
                   equals("#")))   //if not null"#",add to arraylist
              {
                tempOpt = (Operator)stackop.get(stackop.size() - 1);
                if (tempOpt.getParamNum() == 1)
                {
                  tran.add(stackop.pop());
                }
              }

              break;
            }

            if (itemp == 0)
            {
              return false;
            }
          }
        }

        else  //other
        {
          if (!( (c == '-') && ( (i == 0) || (this.formula.charAt(i - 1) == '(')))) //negative
          {
            optString = optString + c;
            if (i == this.formula.length()-1) //last operator ,call pushoperator
            {
              if (!pushOperator(optString))
              {
                return false;
              }
              optString = "";
            }
          }
        }
      }
      for (int i = stackop.size(); i > 1; i--)
      {
        str = stackop.pop().toString();
        if (str == "(")
        {
          return false;
        }
        tran.add(str);
      }

      if (!createStack(str))
      {
        return false;
      }

      if (stacktran.size() != 1)
      {
        return false;
      }
    }
    catch (OperatorException e)
    {
      return false;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }

  private boolean pushOperator(String optString)
  {
    Operator tempOpt = null;
    Operator tempOpt1 = null;
    String tempStr = "";
    int i = 0;

    if (optString.trim().length() == 0)
    {
      return true;
    }

    for (i = 1; i <= optString.length(); i++)
    {
      tempOpt = getOperator(optString.substring(0, i));
      if (tempOpt == null)
      {
        continue;
      }
      else
      {
        if (tempOpt.getParamNum() == 2)
        {
          optString = optString.
                      substring(i + tempOpt.toString().length() - 1);
        }
        else if (tempOpt.getParamNum() == 1)
        {
          if (i != optString.length()) //length=1?
          {
            this.errMsg = "式は違いです";
            return false;
          }
          else
          {
            optString = "";
          }
        }
        break;
      }
    }

    if (tempOpt != null)
    {
      if (tempOpt.getParamNum() == 1) //one param operator ,certainly empty
      {
        stackop.push(tempOpt);
      }
      else
      {
        if (stackop.get(stackop.size() - 1).toString() != "(" &&
            stackop.get(stackop.size() - 1).toString() != "#")
        {
          tempOpt1 = (Operator)stackop.get(stackop.size() - 1);
          while (tempOpt.getLevel() < tempOpt1.getLevel())
          {
            tran.add(stackop.pop());

            if (stackop.get(stackop.size() - 1).toString() == "(" ||
                stackop.get(stackop.size() - 1).toString() == "#")
            {
              break;
            }
            else
            {
              tempOpt1 = (Operator)stackop.get(stackop.size() - 1);
            }
          }
        }
        stackop.push(tempOpt);
      }

      if (optString.trim().length() > 0) //one param operator ,certainly empty
      {
        tempOpt = getOperator(optString);
        if (tempOpt == null || tempOpt.getParamNum() != 1) // Singurator only can be one param
        {
          this.errMsg = "式は違いです";
          return false;
        }
        else
        {
          stackop.push(tempOpt);
        }
      }

      optString = "";
    }
    else
    {
      this.errMsg = "式は違いです";
      return false;
    }

    return true;
  }

  private boolean createStack(String date) throws OperatorException
  {
    boolean result = true;
    String checkStr = "";
    stacktran.clear();
    Operator tempOpt = null;
    char c;
    double arg1 = 0;
    double arg2 = 0;

    for (int i = 0; i < tran.size(); i++)
    {
      c = tran.get(i).toString().charAt(0);

      if (c == '$')
      {
        stacktran.push("1");
      }
      else if ( (!Character.isDigit(c)) && (c != this.sign2 || (tran.get(i).toString().length() == 1)))
      {
        checkStr = tran.get(i).toString();
        tempOpt = this.getOperator(checkStr);
        if (tempOpt != null)
        {
          if (tempOpt.getParamNum() == 1)
          {
            if (stacktran.empty())
            {
              return false;
            }
            arg1 = Double.valueOf(stacktran.pop().toString()).doubleValue();
            tempOpt.SetParam(arg1);
            if (tempOpt.getErrorString().trim().length() != 0)
            {
              return false;
            }
            stacktran.push(Double.toString(tempOpt.execute(date)));
          }
          else if (tempOpt.getParamNum() == 2)
          {
            if (stacktran.empty())
            {
              return false;
            }
            arg2 = Double.valueOf(stacktran.pop().toString()).doubleValue();
            if (stacktran.size() == 0)
            {
              return false;
            }
            arg1 = Double.valueOf(stacktran.pop().toString()).doubleValue();
            tempOpt.SetParam(arg1, arg2);
            if (tempOpt.getErrorString().trim().length() != 0)
            {
              return false;
            }
            stacktran.push(Double.toString(tempOpt.execute(date)));
          }
        }
      }
      else
      {
        double dTemp = Math.abs(Double.parseDouble(tran.get(i).toString()));
        stacktran.push(String.valueOf(dTemp));
      }
    }
    if (stacktran.size() > 1)
    {
      return false;
    }

    return result;
  }

  private double roundOff(double x, int keta)
  {
    double temp = 1;
    for (int i = 0; i < keta; i++)
    {
      temp = temp * 10;
    }
    x = Math.floor(Math.round(x * temp));
    x = x / temp;
    return x;
  }

  public float[] getArrayResult(String formula, Hashtable hash, int size,
                                String StartTime, int SampleTime,boolean bLogging)
  {
    String ErrorTag = "";
    ArrayList ErrorDate = new ArrayList();
    iError = 0;
    ErrorDate.clear();
    if (size == 0)
    {
      float[] tempResult = new float[1];
      try
      {
        tempResult[0] = Float.parseFloat(execute(hash, 0, StartTime));
      }
      catch (OperatorException e)
      {
        tempResult[0] = invalidData;
        iError += 1;
        ErrorDate.add(StartTime);
      }
      if (bLogging == true)
      {
        writeErrorLog(ErrorDate, ErrorTag, formula, size);
      }
      return tempResult;
    }
    else
    {
      float[] tempResult = new float[size];
      for (int i = 0; i < size; i++)
      {
        try
        {
          tempResult[i] = Float.parseFloat(execute(hash, i, StartTime));
        }
        catch (OperatorException e)
        {
          Date StartDate = new Date(Integer.parseInt(StartTime.substring(0, 4)) -
                                    1900,
                                    Integer.parseInt(StartTime.substring(5, 7)) -
                                    1,
                                    Integer.parseInt(StartTime.substring(8, 10)),
                                    Integer.parseInt(StartTime.substring(11, 13)),
                                    Integer.parseInt(StartTime.substring(14, 16)),
                                    Integer.parseInt(StartTime.substring(17, 19))
              );
          StartDate.setTime(StartDate.getTime() + i * SampleTime * 1000);
          ErrorDate.add(StartDate.toLocaleString());
          iError += 1;
              tempResult[i] = invalidData;
        }
      }
      if (bLogging == true)
      {
        writeErrorLog(ErrorDate, ErrorTag, formula, size);
      }
      return tempResult;

    }
  }

  public int getError()
  {
    return iError;
  }

  private void writeErrorLog(ArrayList ErrorTime, String ErrorTag,
                             String sFormula, int iDataMount)
  {
    Date CurrentDate = new Date();
    StringBuffer CurrentDateTime = new StringBuffer();

    try
    {
      ErrorTag = this.ErrorTag;
      RandomAccessFile myFileStream = new RandomAccessFile(
          "calculate.log", "rw");

      myFileStream.seek(myFileStream.length());

      //calculate formula
      String sErrorMsg = "formula = " + sFormula;
      myFileStream.writeBytes(sErrorMsg);
      myFileStream.write(13);
      myFileStream.write(10); //Write回车

      sErrorMsg = "total data = " + Integer.toString(iDataMount);
      myFileStream.writeBytes(sErrorMsg);
      myFileStream.write(13);
      myFileStream.write(10);

      sErrorMsg = "error data = " + iError;
      myFileStream.writeBytes(sErrorMsg);
      myFileStream.write(13);
      myFileStream.write(10);

      for (int i=0;i<ErrorTime.size();i++)
      {
        sErrorMsg = ErrorTime.get(i).toString() + "  " + ErrorTag;
        myFileStream.writeBytes(sErrorMsg); //写入错误信息
        myFileStream.write(13);
        myFileStream.write(10);
      }

      myFileStream.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  private boolean isTagName(String str)
  {
    if (this.tagName != null)
    {
      for (int i = 0; i < tagName.length; i++)
      {
        if (this.tagName[i].equals(str) == true)
        {
          return true;
        }
      }
    }
    return false;
  }

  private Operator getOperator(String OperatorStr)
  {
    Operator objOperator = null;
    for (int i = 0; i < this.OperatorArray.size(); i++)
    {
      objOperator = (Operator) (this.OperatorArray.get(i));
      if (OperatorStr.equals(objOperator.getOperatorString()))
      {
        return (Operator) this.OperatorArray.get(i);
      }
    }
    return null;
  }

  private String execute(Hashtable hash, int index, String date) throws
      OperatorException
  {
    String checkStr = "";
    stacktran.clear();
    Operator tempOpt = null;
    char c;
    double arg1 = 0;
    double arg2 = 0;

    for (int i = 0; i < tran.size(); i++)
    {
      c = tran.get(i).toString().charAt(0);

      if (c == '$') //is tag name
      {
        Object obj = hash.get(tran.get(i).toString());
        float[] fl = null;
        if (obj != null)
        {
          fl = (float[]) obj;
          String str = String.valueOf(fl[index]);
          stacktran.push(str);
          this.ErrorTag = tran.get(i).toString().substring(1,
              tran.get(i).toString().length());
        }
      }
      else if ( (!Character.isDigit(c)) && (c != this.sign2 || (tran.get(i).toString().length() == 1)))
      { //is symbol
        checkStr = tran.get(i).toString();
        tempOpt = this.getOperator(checkStr);
        if (tempOpt != null)
        {
          if (tempOpt.getParamNum() == 1)
          {
            arg1 = Double.valueOf(stacktran.pop().toString()).doubleValue();
            if(arg1==invalidData)
            {
              stacktran.push(Double.toString(arg1));
            }
            else
            {
              tempOpt.SetParam(arg1);
              stacktran.push(Double.toString(tempOpt.execute(date)));
            }
          }
          else if (tempOpt.getParamNum() == 2)
          {
            arg2 = Double.valueOf(stacktran.pop().toString()).doubleValue();
            arg1 = Double.valueOf(stacktran.pop().toString()).doubleValue();
            if(arg1!=invalidData&&arg2!=invalidData)
            {
              tempOpt.SetParam(arg1, arg2);
              stacktran.push(Double.toString(tempOpt.execute(date)));
            }
            else
            {
              stacktran.push(Double.toString(invalidData));
            }
          }
        }
      }
      else //number
      {
        stacktran.push(tran.get(i).toString());
      }
    }
    return (String) stacktran.pop(); //after execute stack only has one member
  }

}
