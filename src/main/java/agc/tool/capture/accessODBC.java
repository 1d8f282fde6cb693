/*
 * Wraps one JDBC-ODBC connection: connection stores the data source name and credentials, loads
 * the bridge driver and opens a connection plus one reusable Statement. insertDB and printList
 * then build SQL from the given column names and use the data source name as the table name as
 * well. close releases the Statement and then the connection. Calls must go connection first, then
 * inserts or listings, then close, because the other methods use the con and stmt that connection
 * sets. connection, insertDB, printList and close each catch and print their own exceptions, so
 * callers get no failure signal.
 */
package agc.tool.capture;

import java.awt.Toolkit;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
DB操作
*/

public class accessODBC{


	/**
	 * Holds the ODBC data source name; it forms the "jdbc:odbc:" URL and is reused as the table
	 * name in every generated statement.
	 */
	String url;
	String user;
	String password;

	/**
	 * Both stay null until connection succeeds; insertDB uses con and printList uses stmt.
	 */
	Connection con		=	null;
	Statement	stmt		=	null;
	String	odbcDriver		=	"sun.jdbc.odbc.JdbcOdbcDriver";

	
	public	void	connection(String aURL,String aUser,String aPassword){
		try{ 
			// The fields are stored before the driver loads, so url keeps its value even if
			// connecting then fails.
			url	= aURL;
			user	= aUser;
			password	= aPassword;

			// JDBC-ODBCブリッジのドライバのロード
     	Class.forName(odbcDriver);
		// データベースに接続	
			con = DriverManager.getConnection("jdbc:odbc:" + url,user,password);

			stmt = con.createStatement();

		}

		catch(SQLException e){
			// 複数のエラーが1回になげられている場合もあるため
			do{
				System.err.println(e.getMessage());
				System.err.println(e.getSQLState());
				System.err.println(e.getErrorCode());
				System.out.println();
				e=e.getNextException();
			}while(e!=null);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	public	void	insertDB(String[]	labelName,String[]	value){

		try{
			// When the arrays differ in length it beeps, prints a message and returns without
			// touching the database.
			if(labelName.length != value.length){
				Toolkit.getDefaultToolkit().beep();
				System.out.println("レコード長と値長が一致しません。");
				return;
			}
																														
			// With labelName {"ID","NAMAE","BELONG"} and url "SHAIN" the two loops build "INSERT
			// INTO SHAIN(ID,NAMAE,BELONG) VALUES(?,?,?)".
			String insertSQL = "INSERT INTO "+ url +"(";

			for(int	i =0;i<labelName.length;i++){
				if(i != labelName.length-1){
					insertSQL += labelName[i] + ",";
				}else
				insertSQL += labelName[i] + ") VALUES(";
			}

			// 値はバインド変数で渡す
			for(int	i =0;i<labelName.length;i++){
				if(i != labelName.length-1){
					insertSQL += "?,";
				}else
				insertSQL += "?)";
			}


			System.out.println("insertSQL=" + insertSQL);
			PreparedStatement ps = con.prepareStatement(insertSQL);
			int result;
			try{
				for(int	i =0;i<value.length;i++){
					// JDBC parameter indexes start at 1, so value[i] binds to placeholder i+1, in
					// the same order as labelName.
					ps.setString(i+1, value[i]);
				}
				result = ps.executeUpdate();
			}finally{
				// Runs whether binding or executeUpdate throws, so the PreparedStatement is closed
				// on both paths.
				ps.close();
			}

System.out.println("登録件数:"+result);

		}	
		catch(SQLException e){
			do{
				System.err.println(e.getMessage());
				System.err.println( e.getSQLState());
				System.err.println( e.getErrorCode());
				System.err.println("");
				e=e.getNextException();
			}while(e!=null);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
	}

	public	void	printList(String[]	labelName){

		try{  

			// With labelName {"ID","NAMAE"} and url "SHAIN" the loop builds "SELECT ID,NAMAE FROM
			// SHAIN".
			String sQLString = "SELECT ";

			for(int	i =0;i<labelName.length;i++){
				if(i != labelName.length-1){
					sQLString += labelName[i] + ",";
				}else
				sQLString += labelName[labelName.length-1] + " FROM " + url;
			}

			System.out.println("sql=" + sQLString);



			ResultSet resultSet  = stmt.executeQuery(sQLString);


			String[] data = new String[labelName.length];

			while(resultSet.next()){
				String lineout = "";
				for(int	j =0;j<labelName.length;j++){
					// Each column is read by its label and wrapped in double quotes with two
					// spaces after it, so each row prints as one line.
					data[j] = resultSet.getString(labelName[j]);
					lineout += "\"" + data[j] +"\"  ";
				}

				System.out.println(lineout);
			}
			resultSet.close();
		}
		catch(SQLException e){
			do{
				System.err.println(e.getMessage());
				System.err.println(e.getSQLState());
				System.err.println(e.getErrorCode());
				System.out.println();
				e=e.getNextException();
			}while(e!=null);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The Statement is closed first and the connection in finally, so the connection is closed
	 * even when closing the Statement fails; errors from con.close are ignored.
	 */
	public	void	close(){
		try{
			// データベースへの接続終了
				stmt.close();
		}
		catch(SQLException e){
			do{
				System.err.println(e.getMessage());
				System.err.println(e.getSQLState());
				System.err.println(e.getErrorCode());
				System.out.println();
				e=e.getNextException();
			}while(e!=null);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			try{
				con.close();
			}catch(SQLException e){}
		}


	}






	/**
	 * Demo run against the data source "SHAIN": it lists three columns, inserts one row, closes,
	 * and exits with status 1.
	 */
	public	static	void	main(String[] args){

		String[]	labelName = {"ID","NAMAE","BELONG"};
		String[]	value = {"dasf","見本商事","セラミックス"};

		accessODBC	access	= new	accessODBC();

		access.connection("SHAIN","admin","admin");
		access.printList(labelName);

		access.insertDB(labelName,value);
		access.close();
		System.exit(1);

	}


}
